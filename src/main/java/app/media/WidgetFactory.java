/*
 * Turns a dom4j element into a widget. The element's tag name, lowercased, selects a parser, and
 * that parser builds the widget for the given page and optional container. Each call creates a
 * fresh parser instance, so parsers share no state between elements. An unknown tag or an
 * exception during parsing both yield null, so callers must handle a null widget.
 */
package app.media;

import app.ui.widget.ButtonParser;
import app.ui.widget.CheckBoxBuilder;
import app.ui.widget.ContentParser;
import app.ui.widget.PanelTagBuilder;
import app.ui.widget.FooterParser;
import app.ui.widget.FormBuilder;
import app.ui.widget.GridBuilder;
import app.ui.widget.HeaderBuilder;
import app.ui.widget.HrBuilder;
import app.ui.widget.VrTagBuilder;
import app.ui.widget.WebBuilder;
import app.ui.widget.IconBuilder;
import app.ui.widget.DispatchTagBuilder;
import app.ui.widget.ImageTagBuilder;
import app.ui.widget.InputParser;
import app.ui.widget.LabelBuilder;
import app.ui.widget.ListBuilder;
import app.ui.widget.RadiosParser;
import app.ui.widget.RowBuilder;
import app.ui.widget.FallbackBuilder;
import app.ui.widget.SelectBuilder;
import app.ui.widget.TabsTagBuilder;
import app.ui.widget.TextAreaBuilder;
import app.ui.widget.TitleTagBuilder;
import app.ui.widget.CalendarBuilder;
import app.ui.widget.BottomParser;
import app.ui.widget.ProgressBuilder;
import app.ui.widget.RadioTagBuilder;
import app.ui.widget.BmapBuilder;
import app.ui.widget.TabBarBuilder;
import app.ui.widget.WidgetParser;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import org.dom4j.Element;

public class WidgetFactory {

	/**
	 * No instances are made; every member is static.
	 */
	private WidgetFactory() {
		super();
	}

	private static WidgetParser createWidgetByType(String type) {
		WidgetParser parser = null;
		// Lowercasing makes tag matching case-insensitive, e.g. Button and BUTTON both select
		// ButtonParser.
		String name = type.toLowerCase();

		if ("button".equals(name)) {
			parser = new ButtonParser();
		} else if ("checkbox".equals(name)) {
			parser = new CheckBoxBuilder();
		} else if ("content".equals(name)) {
			parser = new ContentParser();
		} else if ("dialog".equals(name)) {
			// Some tags map to parsers whose names differ from the tag: dialog to PanelTagBuilder,
			// images to DispatchTagBuilder, screens to FallbackBuilder.
			parser = new PanelTagBuilder();
		} else if ("footer".equals(name)) {
			parser = new FooterParser();
		} else if ("form".equals(name)) {
			parser = new FormBuilder();
		} else if ("grid".equals(name)) {
			parser = new GridBuilder();
		} else if ("header".equals(name)) {
			parser = new HeaderBuilder();
		} else if ("hr".equals(name)) {
			parser = new HrBuilder();
		} else if ("vr".equals(name)) {
			parser = new VrTagBuilder();
		}else if ("web".equals(name)) {
			parser = new WebBuilder();
		}else if ("icon".equals(name)) {
			parser = new IconBuilder();
		} else if ("images".equals(name)) {
			parser = new DispatchTagBuilder();
		} else if ("img".equals(name)) {
			parser = new ImageTagBuilder();
		} else if ("input".equals(name)) {
			parser = new InputParser();
		} else if ("label".equals(name)) {
			parser = new LabelBuilder();
		} else if ("list".equals(name)) {
			parser = new ListBuilder();
		} else if ("radios".equals(name)) {
			parser = new RadiosParser();
		} else if ("row".equals(name)) {
			parser = new RowBuilder();
		} else if ("screens".equals(name)) {
			parser = new FallbackBuilder();
		} else if ("select".equals(name)) {
			parser = new SelectBuilder();
		} else if ("tabs".equals(name)) {
			parser = new TabsTagBuilder();
		} else if ("textarea".equals(name)) {
			parser = new TextAreaBuilder();
		} else if ("title".equals(name)) {
			parser = new TitleTagBuilder();
		} else if ("calendar".equals(name)) {
			parser = new CalendarBuilder();
		} else if ("bottom".equals(name)) {
			parser = new BottomParser();
		} else if ("progress".equals(name)) {
			parser = new ProgressBuilder();
		} else if ("radio".equals(name)) {
			parser = new RadioTagBuilder();
		} else if ("bmap".equals(name)) {
			parser = new BmapBuilder();
		}else if ("tabbar".equals(name)) {
			parser = new TabBarBuilder();
		}
		
		// Null for any tag not listed above; supporting a new tag means adding a branch here with
		// its parser.
		return parser;
	}

	public static BaseWidget createWidget(PageController page,
			ChildContainer container, Element domElem) {
		BaseWidget widget = null;

		WidgetParser parser = createWidgetByType(domElem.getName());
		if (parser != null) {
			try {
				// Any exception from parsing is printed and swallowed, leaving widget null.
				widget = parser.parse(page, container, domElem);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		
		return widget;
	}

	public static BaseWidget createWidget(PageController page,
			Element domElem) {
		// Same as the three-argument form without a container; the parser receives null for it.
		return createWidget(page, null, domElem);
	}
}
