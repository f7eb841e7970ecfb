// Adds the CSS put in place of the marker below to the page as a <style> element.
var opkeyStyle = document.createElement('style');
opkeyStyle.type = 'text/css';
opkeyStyle.appendChild(document.createTextNode(`{{{_PUT HERE CSS_}}}`));
(document.head || document.documentElement).appendChild(opkeyStyle);
