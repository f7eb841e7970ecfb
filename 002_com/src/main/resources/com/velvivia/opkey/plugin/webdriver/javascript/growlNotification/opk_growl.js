// Shows the message put in place of the marker below (HTML allowed) for 4 seconds.
var opkGrowl = document.createElement('div');
opkGrowl.className = 'opk_growl';
opkGrowl.innerHTML = `{{{_MESAGE_}}}`;
document.getElementById('opk_growl_container').appendChild(opkGrowl);
window.setTimeout(function () { opkGrowl.parentNode && opkGrowl.parentNode.removeChild(opkGrowl); }, 4000);
