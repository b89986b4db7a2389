// The controls the screens use to move between the pages of `scroller`, and the helpers that
// make tappable icons and labels.
(function () {
	global.buttonize = function (label_props, on_click) {
		var button = Ti.UI.createView({
			width: label_props.width,
			height: label_props.height
		});
		button.label = Ti.UI.createLabel(label_props);
		button.add(button.label);
		if (on_click) {
			button.addEventListener('click', on_click);
		}
		return button;
	};

	global.build_icon = function (image, on_click) {
		var icon = Ti.UI.createImageView({
			image: image,
			width: '40dp',
			height: '40dp'
		});
		if (on_click) {
			icon.addEventListener('click', on_click);
		}
		return icon;
	};

	// A label that scrolls the pager `step` pages on.
	var build_arrow = function (text, step) {
		return global.buttonize({
			text: text,
			textAlign: 'center',
			width: '80dp',
			height: '40dp',
			color: '#333',
			shadowColor: 'white',
			shadowOffset: {y: 1},
			font: {fontFamily: font.handwritten, fontSize: '25dp'}
		}, function () {
			scroller.scrollToView(scroller.currentPage + step);
		});
	};

	global.build_next = function () {
		var next = build_arrow('next', 1);
		next.bottom = 0;
		next.right = 0;
		return next;
	};

	global.build_previous = function () {
		var previous = build_arrow('previous', -1);
		previous.bottom = 0;
		previous.left = 0;
		return previous;
	};
})();
