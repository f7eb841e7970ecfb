// Adds the container that growl notifications are shown in, once per page.
if (!document.getElementById('opk_growl_container')) {
	var opkGrowlContainer = document.createElement('div');
	opkGrowlContainer.id = 'opk_growl_container';
	(document.body || document.documentElement).appendChild(opkGrowlContainer);
}
