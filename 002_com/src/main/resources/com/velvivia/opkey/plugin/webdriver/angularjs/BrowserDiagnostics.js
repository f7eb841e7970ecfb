// Keeps the page's console errors and warnings and its uncaught errors in
// window.__opkeyBrowserLogs, as {level, message, time}. Injecting it again changes nothing.
(function () {
	if (window.__opkeyBrowserLogs) return;
	var logs = window.__opkeyBrowserLogs = [];
	var keep = function (level, message) { logs.push({ level: level, message: String(message), time: Date.now() }); };
	['error', 'warn'].forEach(function (level) {
		var original = console[level];
		console[level] = function () {
			keep(level, Array.prototype.join.call(arguments, ' '));
			return original.apply(console, arguments);
		};
	});
	window.addEventListener('error', function (e) { keep('error', e.message); });
})();
