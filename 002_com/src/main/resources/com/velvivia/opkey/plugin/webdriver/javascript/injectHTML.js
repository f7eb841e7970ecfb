// Adds the HTML put in place of the marker below at the end of the page body.
var opkeyHtml = document.createElement('div');
opkeyHtml.innerHTML = `{{{_PUT_HTML_HERE_}}}`;
while (opkeyHtml.firstChild) {
	(document.body || document.documentElement).appendChild(opkeyHtml.firstChild);
}
