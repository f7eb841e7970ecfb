// Closes Salesforce Lightning toast popups, which cover the page's controls, every second.
// isOpkeySalesforceLightningPopupHandlerJSInjected tells HandleSalesforceLightningPopup that
// this page has the handler.
window.isOpkeySalesforceLightningPopupHandlerJSInjected = true;
window.setInterval(function () {
	var buttons = document.querySelectorAll('.forceToastMessage .toastClose, .slds-notify_toast .slds-notify__close');
	for (var i = 0; i < buttons.length; i++) {
		buttons[i].click();
	}
}, 1000);
