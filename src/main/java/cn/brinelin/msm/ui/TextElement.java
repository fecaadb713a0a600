package cn.brinelin.msm.ui;

/**
 * Simple text field widget of type "text".
 * 
 */
public class TextElement extends TextFieldWidget {

	public TextElement() {
	}

	public TextElement(PageController pageContext) {
		// Fixes the field type to "text".
		super(pageContext, "text");
	}

}
