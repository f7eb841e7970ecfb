// Element lookup used by JSFinder and IEXpathAgilityFinder. The caller appends a
// "return <function>(...)" statement. Several css selectors or xpaths come joined by "@#@"
// and are alternatives. Empty values take no part in a lookup.

function opkey_split(value) {
	if (!value) return [];
	return value.split('@#@').filter(function (v) { return v.trim() !== ''; });
}

function opkey_fromBase64(value) {
	if (!value) return '';
	var binary = atob(value);
	try {
		return decodeURIComponent(Array.prototype.map.call(binary, function (c) {
			return '%' + ('00' + c.charCodeAt(0).toString(16)).slice(-2);
		}).join(''));
	} catch (e) {
		return binary;
	}
}

function opkey_unique(elements) {
	var result = [];
	elements.forEach(function (e) { if (result.indexOf(e) < 0) result.push(e); });
	return result;
}

function opkey_byXpath(xpath) {
	var result = [];
	try {
		var snapshot = document.evaluate(xpath, document, null, XPathResult.ORDERED_NODE_SNAPSHOT_TYPE, null);
		for (var i = 0; i < snapshot.snapshotLength; i++) {
			var node = snapshot.snapshotItem(i);
			// a text() step gives the element holding the text
			if (node.nodeType !== 1) node = node.parentElement;
			if (node) result.push(node);
		}
	} catch (e) {
		// an invalid xpath matches nothing
	}
	return result;
}

function opkey_byCss(css) {
	try {
		return Array.prototype.slice.call(document.querySelectorAll(css));
	} catch (e) {
		return [];
	}
}

function opkey_union(values, lookup) {
	var result = [];
	values.forEach(function (v) { result = result.concat(lookup(v)); });
	return opkey_unique(result);
}

function opkey_normalize(text) {
	return (text || '').replace(/\s+/g, ' ').trim();
}

function opkey_isShown(e) {
	if (!(e.offsetWidth > 0 || e.offsetHeight > 0 || e.getClientRects().length > 0)) return false;
	return window.getComputedStyle(e).visibility !== 'hidden';
}

// Elements matching every given value: tag, id, class names (all of them), name, inner text,
// text content, a descendant with childTag, one of the css selectors and one of the xpaths.
// Hidden elements are left out unless the keyword checks visibility itself.
function findWebElement(tag, id, className, text, name, css, xpath, isVisibilityKeyword, textContent, childTag) {
	var xpaths = opkey_split(xpath), selectors = opkey_split(css);
	var pool = null;
	if (xpaths.length) pool = opkey_union(xpaths, opkey_byXpath);
	if (selectors.length) {
		var byCss = opkey_union(selectors, opkey_byCss);
		pool = pool === null ? byCss : pool.filter(function (e) { return byCss.indexOf(e) >= 0; });
	}
	if (pool === null) {
		pool = Array.prototype.slice.call(document.getElementsByTagName(tag && tag !== '' ? tag : '*'));
	}
	var classes = opkey_split((className || '').replace(/\s+/g, '@#@'));
	return pool.filter(function (e) {
		if (tag && tag !== '*' && e.tagName.toLowerCase() !== tag.toLowerCase()) return false;
		if (id && e.id !== id) return false;
		if (name && e.getAttribute('name') !== name) return false;
		if (classes.length && !classes.every(function (c) { return e.classList.contains(c); })) return false;
		if (text && opkey_normalize(e.innerText) !== opkey_normalize(text)) return false;
		if (textContent && opkey_normalize(e.textContent) !== opkey_normalize(textContent)) return false;
		if (childTag && e.getElementsByTagName(childTag).length === 0) return false;
		if (!isVisibilityKeyword && !opkey_isShown(e)) return false;
		return true;
	});
}

// Same as findWebElement; every value but tag and the visibility flag is Base64 (UTF-8).
function findWebElementWithAttrbuteInBase64(tag, id, className, text, name, css, xpath, isVisibilityKeyword, textContent, childTag) {
	return findWebElement(tag, opkey_fromBase64(id), opkey_fromBase64(className), opkey_fromBase64(text),
		opkey_fromBase64(name), opkey_fromBase64(css), opkey_fromBase64(xpath), isVisibilityKeyword,
		opkey_fromBase64(textContent), opkey_fromBase64(childTag));
}

// The elements of the first xpath alternative that matches any.
function findWebElementByTextWithAttrbuteInBase64(xpath) {
	var xpaths = opkey_split(opkey_fromBase64(xpath));
	for (var i = 0; i < xpaths.length; i++) {
		var found = opkey_byXpath(xpaths[i]);
		if (found.length) return found;
	}
	return [];
}

// The elements of all xpath alternatives, each once.
function findMultipleWebElementByTextWithAttrbuteInBase64(xpath) {
	return opkey_union(opkey_split(opkey_fromBase64(xpath)), opkey_byXpath);
}

// Like findMultipleWebElementByTextWithAttrbuteInBase64; each element also gets its position in
// the page (not the viewport) as the attributes opkey_abs_x and opkey_abs_y.
function findMultipleWebElementAndInjectCordinates(xpath) {
	var elements = findMultipleWebElementByTextWithAttrbuteInBase64(xpath);
	elements.forEach(function (e) {
		var r = e.getBoundingClientRect();
		e.setAttribute('opkey_abs_x', Math.round(r.left + window.pageXOffset));
		e.setAttribute('opkey_abs_y', Math.round(r.top + window.pageYOffset));
	});
	return elements;
}

function opkey_getElementsByTag(tag) {
	return Array.prototype.slice.call(document.getElementsByTagName(tag));
}
