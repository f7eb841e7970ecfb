// Shadow DOM lookups used by ShadowDOMFinder. A "shadow root element" is the host element of an
// open shadow root; hosts nested inside other shadow roots are included.

function opkey_getAllShadowRootElements() {
	var hosts = [];
	(function walk(root) {
		var all = root.querySelectorAll('*');
		for (var i = 0; i < all.length; i++) {
			if (all[i].shadowRoot) {
				hosts.push(all[i]);
				walk(all[i].shadowRoot);
			}
		}
	})(document);
	return hosts;
}

// Elements with the tag inside the host's shadow root.
function opkey_getAllChildElementsByTagName(host, tagName) {
	var root = host.shadowRoot || host;
	return Array.prototype.slice.call(root.querySelectorAll(tagName));
}

// Elements with the id inside the host's shadow root.
function opkey_getElementByIdSahdow(host, id) {
	var root = host.shadowRoot || host;
	return Array.prototype.filter.call(root.querySelectorAll('[id]'), function (e) { return e.id === id; });
}
