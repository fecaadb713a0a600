/*
 * Builds script-facing widgets for a page and runs view transform animations on them.
 * createWidgetFromTemplate parses an XML template and hands the first matching element to an item
 * builder or to WidgetFactory. createComponentByTag maps tag names to Rhino script classes, which
 * createComponentWithArgs registers in the page scope on first use and then instantiates through
 * the page host. The Map readers pull typed values out of script option objects for the two
 * animation paths. applyTransformProperties adds relative offsets to per-view ViewTransform state
 * kept by the PageController and plays them as one AnimationSet, while startTransformAnimations
 * builds one absolute animation per option object and passes the list to
 * LayoutUtils.playAnimationSequence.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Function;

import app.ui.widget.GridItemBuilder;
import app.ui.widget.ListParser;
import app.ui.widget.TabBarItemBuilder;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.javascript.JsBmapItemizedOverlay;
import cn.brinelin.msm.javascript.JsBmapItemizedOverlayItem;
import cn.brinelin.msm.javascript.JsBmapLocationOverlay;
import cn.brinelin.msm.javascript.JsBmapNormalOverlay;
import cn.brinelin.msm.javascript.JsBmapPoiOverlay;
import cn.brinelin.msm.javascript.JsBmapRouteOverlay;
import cn.brinelin.msm.javascript.JsBmapTransitOverlay;
import cn.brinelin.msm.javascript.JsButton;
import cn.brinelin.msm.javascript.JsCheckBox;
import cn.brinelin.msm.javascript.JsGrid;
import cn.brinelin.msm.javascript.JsGridItem;
import cn.brinelin.msm.javascript.JsIcon;
import cn.brinelin.msm.javascript.JsImage;
import cn.brinelin.msm.javascript.JsInputDate;
import cn.brinelin.msm.javascript.JsInputEmail;
import cn.brinelin.msm.javascript.JsInputFile;
import cn.brinelin.msm.javascript.JsInputNumber;
import cn.brinelin.msm.javascript.JsInputPassword;
import cn.brinelin.msm.javascript.JsInputSearch;
import cn.brinelin.msm.javascript.JsInputText;
import cn.brinelin.msm.javascript.JsInputTime;
import cn.brinelin.msm.javascript.JsLabel;
import cn.brinelin.msm.javascript.JsList;
import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;
import cn.brinelin.msm.javascript.JsRadioButton;
import cn.brinelin.msm.javascript.JsRadios;
import cn.brinelin.msm.javascript.JsRow;
import cn.brinelin.msm.javascript.JsSelect;
import cn.brinelin.msm.javascript.JsSelectOption;
import cn.brinelin.msm.javascript.JsSubmit;
import cn.brinelin.msm.javascript.JsTextArea;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.FlipAnimation;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.SkewAnimation;
import cn.brinelin.msm.ui.ViewTransform;

import org.dom4j.Node;
import org.dom4j.Document;
import org.dom4j.Element;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All members are static and the class keeps no mutable state; the cumulative transform state read
 * and written by applyAnimations lives in the PageController's transform list.
 */
public class ViewHelper {
    // marks a value that was not given
    private static final float offset_deg = 9999.0f;

    /**
     * Used as the length of every single animation built here except opacity, which takes the
     * caller's duration; createFlipAnimation sets the same 700 on its own.
     */
    private static final long DEFAULT_DURATION = 700;

    /**
     * Returns null when the XML cannot be parsed (the error goes to ErrorReporter with the source
     * text) or when no known tag is found. The item-template branches are tried before the plain
     * tags, and each branch returns the first widget built.
     */
    public static BaseWidget createWidgetFromTemplate(PageController page,
            String xml, Object userData) {
        Document root = null;
        try {
            root = XmlParser.parseXml(xml);
        } catch (Exception ex) {
            ErrorReporter.report(page, ex, xml);
            root = null;
        }
        // Covers both a parse exception and parseXml returning null.
        if (root == null) {
            return null;
        }

        // Each item template is tried in order; one that throws is printed and the next is tried.
        // If every template throws, control falls through to the grid-item and later checks. For
        // example, with two templates where the first throws, the widget comes from the second.
        Node listNode = root.selectSingleNode("list-item");
        if (listNode != null) {
            List<Element> itemTemplates = listNode
                    .selectNodes("item");
            ListParser p = new ListParser();
            for (int i = 0; i < itemTemplates.size(); i++) {
                Element itemTemplate = itemTemplates.get(i);
                try {
                    // The builder gets no parent widget, so the item is built standalone.
                    return p.parse(page, null, itemTemplate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Same try-each-template scheme as the list-item branch, using GridItemBuilder.
        Node gridNode = root.selectSingleNode("grid-item");
        if (gridNode != null) {
            List<Element> itemTemplates = gridNode
                    .selectNodes("item");
            GridItemBuilder p = new GridItemBuilder();
            for (int i = 0; i < itemTemplates.size(); i++) {
                Element itemTemplate = itemTemplates.get(i);
                try {
                    return p.parse(page, null, itemTemplate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        // Same scheme again, using TabBarItemBuilder.
        Node tabNode = root.selectSingleNode("tabbar-item");
        if (tabNode != null) {
            List<Element> itemTemplates = tabNode
                    .selectNodes("item");
            TabBarItemBuilder p = new TabBarItemBuilder();
            for (int i = 0; i < itemTemplates.size(); i++) {
                Element itemTemplate = itemTemplates.get(i);
                try {
                    return p.parse(page, null, itemTemplate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * button
         */
        Element buttonNode = (Element) root.selectSingleNode("button");
        // From here each tag is handed unchanged to WidgetFactory.createWidget, which picks the
        // widget kind from the element. Every path is looked up relative to the parsed document,
        // and the first name found returns at once.
        if (buttonNode != null) {

            return WidgetFactory.createWidget(page, buttonNode);
        }
        /**
         * checkbox
         */
        Element checkBoxNode = (Element) root
                .selectSingleNode("checkbox");
        if (checkBoxNode != null) {
            return WidgetFactory.createWidget(page, checkBoxNode);
        }

        /**
         * content
         */
        Element contentNode = (Element) root
                .selectSingleNode("content");
        if (contentNode != null) {
            return WidgetFactory.createWidget(page, contentNode);
        }

        /**
         * dialog
         */
        Element dialogNode = (Element) root.selectSingleNode("dialog");
        if (dialogNode != null) {
            return WidgetFactory.createWidget(page, dialogNode);
        }

        /**
         * footer
         */
        Element footerNode = (Element) root.selectSingleNode("footer");
        if (footerNode != null) {
            return WidgetFactory.createWidget(page, footerNode);
        }

        /**
         * form
         */
        Element form = (Element) root.selectSingleNode("form");
        if (form != null) {
            return WidgetFactory.createWidget(page, form);
        }
        
        /**
         * grid
         */
        Element grid = (Element) root.selectSingleNode("grid");
        if (grid != null) {
            return WidgetFactory.createWidget(page, grid);
        }

        /**
         * header
         */
        Element header = (Element) root.selectSingleNode("header");
        if (header != null) {
            return WidgetFactory.createWidget(page, header);
        }

        /**
         * hr
         */
        Element hr = (Element) root.selectSingleNode("hr");
        if (hr != null) {
            return WidgetFactory.createWidget(page, hr);
        }
        /**
         * vr
         */
        Element vr = (Element) root.selectSingleNode("vr");
        if (vr != null) {
            return WidgetFactory.createWidget(page, vr);
        }

        /**
         * web
         */
        Element web = (Element) root.selectSingleNode("web");
        if (web != null) {
            return WidgetFactory.createWidget(page, web);
        }
        /**
         * icon
         */
        Element icon = (Element) root.selectSingleNode("icon");
        if (icon != null) {
            return WidgetFactory.createWidget(page, icon);
        }

        /**
         * images
         */
        Element images = (Element) root.selectSingleNode("images");
        if (images != null) {
            return WidgetFactory.createWidget(page, images);
        }

        /**
         * img
         */
        Element img = (Element) root.selectSingleNode("img");
        if (img != null) {
            return WidgetFactory.createWidget(page, img);
        }

        /**
         * input
         */
        Element input = (Element) root.selectSingleNode("input");
        if (input != null) {
            return WidgetFactory.createWidget(page, input);
        }

        /**
         * label
         */
        Element label = (Element) root.selectSingleNode("label");
        if (label != null) {
            return WidgetFactory.createWidget(page, label);
        }

        /**
         * list
         */
        Element list = (Element) root.selectSingleNode("list");
        if (list != null) {
            return WidgetFactory.createWidget(page, list);
        }

        /**
         * radios
         */
        Element radios = (Element) root
                .selectSingleNode("radios");
        if (radios != null) {
            return WidgetFactory.createWidget(page, radios);
        }

        /**
         * row
         */
        Element row = (Element) root.selectSingleNode("row");
        if (row != null) {
            return WidgetFactory.createWidget(page, row);
        }

        /**
         * screens
         */
        Element screens = (Element) root.selectSingleNode("screens");
        if (screens != null) {
            return WidgetFactory.createWidget(page, screens);
        }

        /**
         * select
         */
        Element select = (Element) root.selectSingleNode("select");
        if (select != null) {
            return WidgetFactory.createWidget(page, select);
        }

        /**
         * tabs
         */
        Element tabs = (Element) root.selectSingleNode("tabs");
        if (tabs != null) {
            return WidgetFactory.createWidget(page, tabs);
        }

        /**
         * textarea
         */
        Element textarea = (Element) root
                .selectSingleNode("textarea");
        if (textarea != null) {
            return WidgetFactory.createWidget(page, textarea);
        }

        /**
         * calendar
         */
        Element calendar = (Element) root.selectSingleNode("calendar");
        if (calendar != null) {
            return WidgetFactory.createWidget(page, calendar);
        }

        /**
         * bottom
         */
        Element bottom = (Element) root.selectSingleNode("bottom");
        if (bottom != null) {
            return WidgetFactory.createWidget(page, bottom);
        }

        /**
         * progress
         */
        Element progress = (Element) root.selectSingleNode("progress");
        if (progress != null) {
            return WidgetFactory.createWidget(page, progress);
        }

        /**
         * radio
         */
        Element radio = (Element) root.selectSingleNode("radio");
        if (radio != null) {
            return WidgetFactory.createWidget(page, radio);
        }

        Element bmapNode = (Element) root.selectSingleNode("bmap");
        if (bmapNode != null) {
            return WidgetFactory.createWidget(page, bmapNode);
        }
        
        Element tabbarNode = (Element) root.selectSingleNode("tabbar");
        if (tabbarNode != null) {
            return WidgetFactory.createWidget(page, tabbarNode);
        }

        // Reached only when none of the names checked above is found.
        return null;
    }

    /**
     * Maps a tag name, compared without regard to case, to a script class and builds one instance.
     * Unknown tags give null.
     */
    public static Object createComponentByTag(PageController page, String tag,
            Object arg) {
        Object[] args = new Object[0];
        // Only a String or a NativeObject is passed on to the constructor. Any other argument,
        // including null, makes a constructor call with no arguments.
        if (arg instanceof String || arg instanceof NativeObject) {
            args = new Object[] { arg };
        }
        // Each string here is both the property probed on the page and the constructor name passed
        // to newObject, so it must be the name under which the matching class registers itself;
        // otherwise the class is defined again on every call.
        if ("label".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "Label", args, JsLabel.class);
        } else if ("button".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "Button", args, JsButton.class);
        } else if ("icon".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "Icon", args, JsIcon.class);
        } else if ("img".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "Image", args, JsImage.class);
        } else if ("input-text".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputText", args,
                    JsInputText.class);
        } else if ("input-password".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputPassword", args,
                    JsInputPassword.class);
        } else if ("input-number".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputNumber", args,
                    JsInputNumber.class);
        } else if ("input-email".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputEmail", args,
                    JsInputEmail.class);
        } else if ("input-date".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputDate", args,
                    JsInputDate.class);
        } else if ("input-time".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputTime", args,
                    JsInputTime.class);
        } else if ("input-search".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputSearch", args,
                    JsInputSearch.class);
        } else if ("input-file".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputFile", args,
                    JsInputFile.class);
        } else if ("input-submit".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "InputSubmit", args,
                    JsSubmit.class);
        } else if ("textarea".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "TextArea", args,
                    JsTextArea.class);
        } else if ("select".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "Select", args, JsSelect.class);
        } else if ("option".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "Option", args,
                    JsSelectOption.class);
        } else if ("radios".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "Radios", args, JsRadios.class);
        } else if ("checkbox".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "CheckBox", args,
                    JsCheckBox.class);
        } else if ("row".equalsIgnoreCase(tag)) {
            // Branches with a BaseWidget cast throw ClassCastException if the created object is
            // not a BaseWidget.
            return (BaseWidget) createComponentWithArgs(page, "Row", args,
                    JsRow.class);
        } else if ("list".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "List", args, JsList.class);
        } else if ("list-item".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "ListItem", args,
                    JsListItem.class);
        } else if ("grid".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "Grid", args, JsGrid.class);
        } else if ("grid-item".equalsIgnoreCase(tag)) {
            return createComponentWithArgs(page, "GridItem", args,
                    JsGridItem.class);
        } else if ("radio".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page, "Radio", args,
                    JsRadioButton.class);
        } else if ("overlay-normal".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page, "NormalOverlay",
                    args, JsBmapNormalOverlay.class);
        } else if ("overlay-location".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page,
                    "LocationOverlay", args, JsBmapLocationOverlay.class);
        } else if ("overlay-itemized".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page,
                    "ItemizedOverlay", args, JsBmapItemizedOverlay.class);
        } else if ("overlay-itemized-item".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page,
                    "ItemizedOverlayItem", args,
                    JsBmapItemizedOverlayItem.class);
        } else if ("overlay-poi".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page, "PoiOverlay",
                    args, JsBmapPoiOverlay.class);
        } else if ("overlay-route".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page, "RouteOverlay",
                    args, JsBmapRouteOverlay.class);
        } else if ("overlay-transit".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page, "TransitOverlay",
                    args, JsBmapTransitOverlay.class);
        } else if ("col".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page, "ListItemColumn",
                    args, JsListItemColumn.class);
        } else if ("list-item".equalsIgnoreCase(tag)) {
            return (BaseWidget) createComponentWithArgs(page, "ListItem",
                    args, JsListItem.class);
        }
        // Returned for any tag not listed, including null.
        return null;
    }

    /**
     * Same as createComponentWithArgs with Rhino's shared empty argument array, so the constructor
     * receives no arguments.
     */
    public static Scriptable createComponent(PageController page, String funcName,
            Class toCreate) {
        return createComponentWithArgs(page, funcName,
                ScriptRuntime.emptyArgs, toCreate);
    }

    /**
     * Registration is keyed on the page scope. Once funcName exists as a property of the page,
     * later calls skip defineClass and only construct.
     */
    public static Scriptable createComponentWithArgs(PageController page,
            String funcName, Object[] args, Class toCreate) {
        // register the script class on first use
        if (!ScriptableObject.hasProperty(page, funcName)) {
            try {
                // The three-argument Rhino form defines the class sealed in the page scope.
                // Failures are printed, and construction is still attempted below.
                ScriptableObject.defineClass(page, toCreate, true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // The page is the scope for the new object, so the object resolves names through that
        // page.
        Scriptable result = page.getHost().newObject(page, funcName,
                args);
        return result;
    }

    /**
     * Finds the owning page from either a page or a widget, creates a component with no
     * constructor arguments and stores it on the page under propName. Any other kind of caller
     * gets null and nothing is created.
     */
    public static Scriptable createAndRegister(ScriptableObject me, Class toCreate,
            String funcName, String propName) {
        PageController pc;
        // A widget does not own the property itself; the object always lands on its host page.
        if (me instanceof PageController) {
            pc = (PageController) me;
        } else if (me instanceof BaseWidget) {
            pc = ((BaseWidget) me).getHost();
        } else {
            return null;
        }

        Scriptable obj = createComponent(pc, funcName, toCreate);
        // An existing page property of the same name is overwritten.
        pc.put(propName, pc, obj);
        return obj;
    }

    /**
     * Assumes the top-level scope of comp is a PageController; any other scope throws
     * ClassCastException.
     */
    public static PageController getPage(Scriptable comp) {
        return (PageController) ScriptableObject.getTopLevelScope(comp);
    }

    /**
     * Returns null for a null map, a missing key, or a value that is not a String. A number stored
     * under the key also gives null, not its text.
     */
    public static String getString(Map config, String key) {
        String value = null;
        if (config != null) {
            Object obj = config.get(key);
            if (obj instanceof String) {
                value = String.valueOf(obj);
            }
        }
        return value;
    }

    /**
     * Accepts a Boolean or a String. Boolean.parseBoolean treats "true" in any letter case as true
     * and every other string as false. A missing key, null map or other type gives false.
     */
    public static boolean getBoolean(Map config, String key) {
        boolean value = false;
        if (config != null) {
            Object obj = config.get(key);
            if (obj instanceof Boolean) {
                value = ((Boolean) obj).booleanValue();
            } else if (obj instanceof String) {
                value = Boolean.parseBoolean((String) obj);
            }
        }
        return value;
    }

    /**
     * Any failure keeps the default. A missing key unboxes null and throws NullPointerException,
     * and a non-Double value such as an Integer throws ClassCastException; both are caught,
     * printed and answered with defaultValue. Example: {x: 5.0} gives 5.0, {} gives the default.
     */
    public static Double getDoubleOr(Map config, String key, double defaultValue) {
        if (config != null) {
            try {
                defaultValue = (Double) config.get(key);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return Double.valueOf(defaultValue);
    }

    /**
     * Unlike getDoubleOr, a missing key returns the default without an exception. A value of
     * another type fails the cast, is printed and yields the default.
     */
    public static Integer getIntegerOr(Map config, String key,
            Integer defaultValue) {
        if (config != null) {
            try {
                if (config.get(key) != null) {
                    return (Integer) config.get(key);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Returns the entry only when it is a script Function; missing keys and other values give
     * null.
     */
    public static Function getFunction(Map config, String funcName) {
        Function result = null;
        if (config != null) {
            Object func = config.get(funcName);
            if (func instanceof Function) {
                result = (Function) func;
            }
        }
        return result;
    }

    /**
     * Reads or writes widget properties depending on the arguments. A read returns the property
     * value; every other case returns self so script calls can be chained. Non-widget receivers
     * are returned unchanged.
     */
    public static Object getOrSetProperty(Scriptable self, Object[] args2) {
        if (self instanceof BaseWidget) {
            BaseWidget me = (BaseWidget) self;
            // One String without a colon reads that property. A String with a colon is passed
            // whole to setPropertyText. A NativeObject sets every entry it holds.
            if (args2.length == 1) {
                Object arg1 = args2[0];
                if (arg1 instanceof String) {
                    String key = (String) arg1;
                    if (!key.contains(":")) {
                        return me.getProperty(key);
                    }
                    // Control falls through to return self after this write.
                    me.setPropertyText(key);
                } else if (arg1 instanceof NativeObject) {
                    // Rhino's NativeObject implements Map, so the object's entries are handed over
                    // directly.
                    Map props = (Map)arg1;
                    me.setProperties(props);
                }
            } else if (args2.length == 2) {
                Object arg1 = args2[0];
                Object arg2 = args2[1];
                if ((arg1 instanceof String) && (arg2 instanceof String)) {
                    me.setProperty((String) arg1, (String) arg2);
                }
            }
        }
        return self;
    }

    // reads "+=n" / "-=n" style values; anything else means not given
    public static float parseOffset(String offset) {
        // A null or empty input keeps the 9999 marker, so a real offset of exactly 9999 cannot be
        // told apart from one that was not given.
        double value = offset_deg;
        if (StringUtils.isNotEmpty(offset)) {
            // Takes the text after the last '='. Examples: "+=10" gives s = "10" and value 10;
            // "-=2.5" gives -2.5. "10" has no sign prefix and stays at the marker. A non-numeric
            // tail throws NumberFormatException out of this method.
            int i = offset.lastIndexOf("=");
            String s = offset.subSequence(i + 1, offset.length()).toString();
            if (offset.startsWith("-")) {
                value = -Double.valueOf(s);
            } else if (offset.startsWith("+")) {
                value = Double.valueOf(s);
            }
        }
        // The result is narrowed to float so it compares exactly with offset_deg in
        // applyAnimations.
        return (float) value;
    }

    /**
     * The pivot is the view centre shifted by (x, y). The animation keeps its end state, runs for
     * 700 ms and accelerates. Callers pass axis 1 with rotateY, 0 with rotateX and -1 with
     * rotateZ.
     */
    public static Animation createFlipAnimation(int style, float from,
            float to, View v, int axis, double perspective, float x, float y) {
        // Example: a view 200 wide and 100 high with x = 30 and y = 0 gives a pivot of (130, 50).
        // A view not yet laid out reports size 0, leaving the pivot at (x, y).
        float centerX = v.getWidth() / 2.0f + x;
        float centerY = v.getHeight() / 2.0f + y;
        FlipAnimation rotation = new FlipAnimation(from, to, centerX, centerY,
                (float) perspective, false, axis);

        rotation.setDuration(700);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    /**
     * Each given value is added to the value stored for this view. The animation runs from the old
     * total to the new one, the new total is written back, and all parts play together in one set.
     * Values equal to offset_deg are skipped. Example: stored translateX 20 and dx 10 animate 20
     * to 30 and store 30; the next "+=10" animates 30 to 40.
     */
    private static void applyAnimations(Scriptable self, PageController page,
            float dx, float dy, float scale, float scaleX, float scaleY,
            float rotateY, float rotateX, float rotateZ, float rotate,
            float skewX, float skewY, float opacity, double duration) {
        // The set is built with a shared interpolator for all its parts.
        AnimationSet set = new AnimationSet(true);
        View raw = ((BaseWidget) self).getView();
        // The widget URL is the key for its stored transform, so it must not be null because
        // id.equals is called on it.
        String id = ((BaseWidget) self).getUrl();
        List<ViewTransform> transforms = page.getTransforms();
        ViewTransform tmp = null;
        // The loop has no break, so if several transforms share the name the last one is used.
        for (int i = 0; i < transforms.size(); i++) {
            if (id.equals(transforms.get(i).getName())) {
                tmp = transforms.get(i);
            }
        }
        // The first transform of a view starts from the initial values.
        if (tmp == null) {
            tmp = new ViewTransform(page);
            tmp.setName(id);
        }
        Animation anim = null;
        // values left by the previous transforms of this view
        float translateX = tmp.getTranslateX();
        float translateY = tmp.getTranslateY();
        float lastOpacity = tmp.getAlpha();
        float lastRotate = tmp.getRotate();
        float lastRotateX = tmp.getRotationX();
        float lastRotateY = tmp.getRotationY();
        float lastRotateZ = tmp.getRotationZ();
        float lastScale = tmp.getScale();
        float lastSkewX = tmp.getSkewX();
        float lastSkewY = tmp.getSkewY();
        float lastScaleX = tmp.getScaleX();
        float lastScaleY = tmp.getScaleY();
        // X and Y translations are separate animations, each moving along one axis only, so either
        // can be given alone.
        if (dx != offset_deg) {
            TranslateAnimation ta = new TranslateAnimation(translateX, dx
                    + translateX, 0, 0);
            ta.setDuration(DEFAULT_DURATION);
            ta.setFillAfter(true);
            set.addAnimation(ta);
            tmp.setTranslateX(dx + translateX);
        }
        if (dy != offset_deg) {
            TranslateAnimation ta = new TranslateAnimation(0, 0, translateY, dy
                    + translateY);
            ta.setDuration(DEFAULT_DURATION);
            ta.setFillAfter(true);
            set.addAnimation(ta);
            tmp.setTranslateY(dy + translateY);
        }
        Animation scalea = null;
        // Uniform scale about the view centre. Example: a stored scale of 1.0 with "+=0.5"
        // animates 1.0 to 1.5 and stores 1.5.
        if (scale != offset_deg) {
            scalea = new ScaleAnimation(lastScale, lastScale + scale,
                    lastScale, lastScale + scale, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scalea.setDuration(DEFAULT_DURATION);
            scalea.setFillAfter(true);
            set.addAnimation(scalea);
            tmp.setScale(lastScale + scale);
        }
        // The per-axis scales hold the other factor at 1.0 and are stored apart from the uniform
        // scale.
        if (scaleX != offset_deg) {
            scalea = new ScaleAnimation(lastScaleX, lastScaleX + scaleX, 1.0f,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scalea.setDuration(DEFAULT_DURATION);
            scalea.setFillAfter(true);
            set.addAnimation(scalea);
            tmp.setScaleX(lastScaleX + scaleX);
        }
        if (scaleY != offset_deg) {
            scalea = new ScaleAnimation(1.0f, 1.0f, lastScaleY,
                    lastScaleY + scaleY, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scalea.setDuration(DEFAULT_DURATION);
            scalea.setFillAfter(true);
            set.addAnimation(scalea);
            tmp.setScaleY(lastScaleY + scaleY);
        }

        // The flip pivot is shifted by the stored translation so the rotation centre follows a
        // view that was moved earlier. Perspective is fixed at 100 on this path.
        if (rotateY != offset_deg) {
            anim = createFlipAnimation(1, lastRotateY, lastRotateY + rotateY,
                    raw, 1, 100, translateX, translateY);
            anim.setDuration(DEFAULT_DURATION);
            anim.setFillAfter(true);
            set.addAnimation(anim);
            tmp.setRotationY(lastRotateY + rotateY);
        }
        if (rotateX != offset_deg) {
            anim = createFlipAnimation(1, lastRotateX, lastRotateX + rotateX,
                    raw, 0, 100, translateX, translateY);
            anim.setDuration(DEFAULT_DURATION);
            anim.setFillAfter(true);
            set.addAnimation(anim);
            tmp.setRotationX(lastRotateX + rotateX);
        }
        // The Z rotation also goes through FlipAnimation, with axis -1. The plain 2D rotate below
        // is tracked in a separate stored value.
        if (rotateZ != offset_deg) {
            anim = createFlipAnimation(1, lastRotateZ, lastRotateZ + rotateZ,
                    raw, -1, 100, translateX, translateY);
            anim.setDuration(DEFAULT_DURATION);
            anim.setFillAfter(true);
            set.addAnimation(anim);
            tmp.setRotationZ(lastRotateZ + rotateZ);
        }

        // 2D rotation about the view centre, using relative 0.5 pivots.
        if (rotate != offset_deg) {
            anim = new RotateAnimation(lastRotate, rotate + lastRotate,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(DEFAULT_DURATION);
            anim.setFillAfter(true);
            set.addAnimation(anim);
            tmp.setRotate(rotate + lastRotate);
        }

        // The only part timed by the caller's duration instead of DEFAULT_DURATION. Example:
        // stored alpha 1.0 with "-=0.5" animates to 0.5.
        if (opacity != offset_deg) {
            anim = new AlphaAnimation(lastOpacity, lastOpacity + opacity);
            anim.setDuration((long) duration);
            anim.setFillAfter(true);
            set.addAnimation(anim);
            tmp.setAlpha(lastOpacity + opacity);
        }

        // SkewAnimation receives the new cumulative skew rather than a from/to pair. The centre
        // scales the view size by the stored uniform scale and ignores translation; for example,
        // width 200 at scale 1.5 gives centreX 150.
        if (skewX != offset_deg) {
            float centerX = raw.getWidth() * lastScale / 2.0f;
            float centerY = raw.getHeight() * lastScale / 2.0f;
            SkewAnimation skewAnimation = new SkewAnimation(centerX, centerY,
                    skewX + lastSkewX, 0);
            skewAnimation.setDuration(DEFAULT_DURATION);
            skewAnimation.setFillAfter(true);
            set.addAnimation(skewAnimation);
            tmp.setSkewX(skewX + lastSkewX);
        }

        // Unlike skewX, this centre adds the stored translation to the unscaled half size.
        if (skewY != offset_deg) {
            float centerX = translateX + raw.getWidth() / 2.0f;
            float centerY = raw.getHeight() / 2.0f + translateY;
            SkewAnimation skewAnimation = new SkewAnimation(centerX, centerY, 0,
                    skewY + lastSkewY);
            skewAnimation.setDuration(DEFAULT_DURATION);
            skewAnimation.setFillAfter(true);
            set.addAnimation(skewAnimation);
            tmp.setSkewY(skewY + lastSkewY);
        }
        // The new totals are saved before the animation starts, so a call made while it is still
        // running builds on the final values.
        page.updateTransform(tmp);
        // The caller's duration is also set on the whole set; the end state is kept after it
        // finishes.
        set.setDuration((long) duration);
        set.setFillAfter(true);
        raw.startAnimation(set);
    }

    /**
     * values[0] decides the form: either one array of option objects, or several option objects
     * passed as separate arguments. Any other first value leaves the list empty, and the empty
     * list is still passed on. An empty values array throws ArrayIndexOutOfBoundsException.
     */
    public static void startTransformAnimations(Scriptable self, Object[] values) {
        PageController page = getPage(self);
        Context ac = page.getContext();
        List<Animation> animationList = new ArrayList<Animation>();
        View view = ((BaseWidget) self).getView();
        // Each NativeObject element adds at most one animation; other elements are skipped.
        if (values[0] instanceof NativeArray) {
            NativeArray animateActionList = (NativeArray) values[0];
            int len = animateActionList.size();
            for (int i = 0; i < len; i++) {
                if (animateActionList.get(i) instanceof NativeObject) {
                    // x defaults to 9999 dp. Both it and dpOffset go through the same dpToPx
                    // conversion, so a missing x comes out exactly equal to dpOffset and
                    // addTransformAnimation treats it as not given.
                    double tmpX = getDoubleOr((Map) animateActionList.get(i), "x", 9999d);
                    double dpOffset = LayoutUtils.dpToPx(ac, 9999);
                    // The cast to int truncates, so x = 10.7 is converted as 10 dp.
                    double x = LayoutUtils.dpToPx(ac, (int) tmpX);
                    // y uses the same 9999 default as x, so it too equals dpOffset when missing.
                    double tmpY = getDoubleOr((Map) animateActionList.get(i), "y", offset_deg);
                    double y = LayoutUtils.dpToPx(ac, (int) tmpY);
                    // Rotation, perspective and skew values are used as given, without unit
                    // conversion.
                    double rotate = (double) getDoubleOr(
                            (Map) animateActionList.get(i), "rotate", offset_deg);
                    double perspective = (double) getDoubleOr(
                            (Map) animateActionList.get(i), "perspective", offset_deg);
                    double rotateX = (double) getDoubleOr(
                            (Map) animateActionList.get(i), "rotateX", offset_deg);
                    double rotateY = (double) getDoubleOr(
                            (Map) animateActionList.get(i), "rotateY", offset_deg);
                    double skewX = (double) getDoubleOr(
                            (Map) animateActionList.get(i), "skewX", offset_deg);
                    double skewY = (double) getDoubleOr(
                            (Map) animateActionList.get(i), "skewY", offset_deg);
                    // Opacity and duration default to -1, so an opacity animation is built only
                    // when both are present and not negative.
                    double opacity = (double) getDoubleOr(
                            (Map) animateActionList.get(i), "opacity", -1);
                    double duration = (double) getDoubleOr(
                            (Map) animateActionList.get(i), "duration", -1);
                    // Scale is either one Double for both axes or a two-element array [x, y]. Any
                    // other form leaves all three at the marker, and array elements that are not
                    // Doubles throw ClassCastException.
                    double scale = offset_deg;
                    double scaleX = offset_deg;
                    double scaleY = offset_deg;
                    Object oObject = ((Map) animateActionList.get(i))
                            .get("scale");
                    if (oObject instanceof Double) {
                        scale = (Double) oObject;
                    } else if (oObject instanceof NativeArray) {
                        if (((NativeArray) oObject).getLength() == 2) {
                            scaleX = (Double) ((NativeArray) oObject).get(0);
                            scaleY = (Double) ((NativeArray) oObject).get(1);
                        }
                    }
                    // Each option object is converted independently, starting from the view's
                    // untransformed state.
                    addTransformAnimation(animationList, view, x, y, dpOffset, rotate, scale,
                            scaleX, scaleY, perspective, rotateX, rotateY,
                            skewX, skewY, opacity, duration);
                }
            }
        } else if (values[0] instanceof NativeObject) {
            // In this form every argument is read, not only the first; arguments that are not
            // NativeObjects are skipped.
            int len = values.length;
            for (int i = 0; i < len; i++) {
                if (values[i] instanceof NativeObject) {
                    double tmpX = getDoubleOr((Map) values[i], "x", 9999d);
                    double dpOffset = LayoutUtils.dpToPx(ac, 9999);
                    double x = LayoutUtils.dpToPx(ac, (int) tmpX);
                    double tmpY = getDoubleOr((Map) values[i], "y", offset_deg);
                    double y = LayoutUtils.dpToPx(ac, (int) tmpY);
                    double rotate = (double) getDoubleOr((Map) values[i], "rotate",
                            offset_deg);
                    double perspective = (double) getDoubleOr(
                            (Map) values[i], "perspective", offset_deg);
                    double rotateX = (double) getDoubleOr((Map) values[i], "rotateX",
                            offset_deg);
                    double rotateY = (double) getDoubleOr((Map) values[i], "rotateY",
                            offset_deg);
                    double skewX = (double) getDoubleOr((Map) values[i], "skewX",
                            offset_deg);
                    double skewY = (double) getDoubleOr((Map) values[i], "skewY",
                            offset_deg);
                    double opacity = (double) getDoubleOr((Map) values[i], "opacity",
                            -1);
                    double duration = (double) getDoubleOr((Map) values[i],
                            "duration", -1);
                    double scale = offset_deg;
                    double scaleX = offset_deg;
                    double scaleY = offset_deg;
                    Object oObject = ((Map) values[i]).get("scale");
                    if (oObject instanceof Double) {
                        scale = (Double) oObject;
                    } else if (oObject instanceof NativeArray) {
                        if (((NativeArray) oObject).getLength() == 2) {
                            scaleX = (Double) ((NativeArray) oObject).get(0);
                            scaleY = (Double) ((NativeArray) oObject).get(1);
                        }
                    }
                    addTransformAnimation(animationList, view, x, y, dpOffset, rotate, scale,
                            scaleX, scaleY, perspective, rotateX, rotateY,
                            skewX, skewY, opacity, duration);
                }
            }
        }

        // Runs the collected animations on the view; the list may be empty.
        LayoutUtils.playAnimationSequence(view, animationList);
    }

    /**
     * Applies relative changes. args must be exactly a NativeObject of strings such as "+=10" and a
     * Double duration in milliseconds, otherwise nothing happens. Missing keys, and values that
     * are not strings, are left unanimated.
     */
    public static void applyTransformProperties(Scriptable self, Object[] args) {
        // Resolved before the argument check, so a receiver whose top scope is not a
        // PageController throws even when the arguments are then ignored.
        PageController page = getPage(self);
        if (args.length == 2 && args[0] instanceof NativeObject) {
            NativeObject params = (NativeObject) args[0];
            // Arguments follow applyAnimations' parameter order, where rotateY comes before
            // rotateX; swapping them would swap the axes. A value such as "10" with no sign parses
            // to the marker and is skipped.
            applyAnimations(self, page,
                    parseOffset(getString(params, "translateX")),
                    parseOffset(getString(params, "translateY")),
                    parseOffset(getString(params, "scale")),
                    parseOffset(getString(params, "scaleX")),
                    parseOffset(getString(params, "scaleY")),
                    parseOffset(getString(params, "rotateY")),
                    parseOffset(getString(params, "rotateX")),
                    parseOffset(getString(params, "rotateZ")),
                    parseOffset(getString(params, "rotate")),
                    parseOffset(getString(params, "skewX")),
                    parseOffset(getString(params, "skewY")),
                    parseOffset(getString(params, "opacity")),
                    ((Double) args[1]).doubleValue());
        }
    }

    // only the first matching property of one call is animated
    private static void addTransformAnimation(List<Animation> animationList,
            View view, double x, double y, double dpOffset, double rotate, double scale, double scaleX,
            double scaleY, double perspective, double rotateX,
            double rotateY, double skewX, double skewY, double opacity,
            double duration) {
        // The branches form a priority list: translation, then rotate, uniform scale, per-axis
        // scale, X flip, Y flip, skew and finally opacity. For example, {x: 10, rotate: 45} yields
        // only the translation. Every animation starts from the untransformed view (offset 0,
        // scale 1.0, rotation 0, alpha 1.0), not from an earlier result.
        if ((x != dpOffset) && (y != dpOffset)) {
            Animation move = new TranslateAnimation(0, (float) x, 0, (float) y);
            move.setDuration(DEFAULT_DURATION);
            move.setFillAfter(true);
            animationList.add(move);
        } else if ((x != dpOffset) && (y == dpOffset)) {
            Animation move = new TranslateAnimation(0, (float) x, 0, 0);
            move.setDuration(DEFAULT_DURATION);
            move.setFillAfter(true);
            animationList.add(move);
        } else if ((x == dpOffset) && (y != dpOffset)) {
            Animation move = new TranslateAnimation(0, 0, 0, (float) y);
            move.setDuration(DEFAULT_DURATION);
            move.setFillAfter(true);
            animationList.add(move);
        } else if (rotate != offset_deg) {
            RotateAnimation rotateAnimation = new RotateAnimation(0,
                    (float) rotate, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(DEFAULT_DURATION);
            rotateAnimation.setFillAfter(true);
            animationList.add(rotateAnimation);
        } else if (scale != offset_deg) {
            Animation scaleAnimation = new ScaleAnimation(1.0f, (float) scale,
                    1.0f, (float) scale, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(DEFAULT_DURATION);
            scaleAnimation.setFillAfter(true);
            animationList.add(scaleAnimation);
        } else if (scaleX != offset_deg && scaleY != offset_deg) {
            Animation scaleAnimation = new ScaleAnimation(1.0f, (float) scaleX,
                    1.0f, (float) scaleY, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(DEFAULT_DURATION);
            animationList.add(scaleAnimation);
        } else if (scaleX != offset_deg && scaleY == offset_deg) {
            Animation scaleAnimation = new ScaleAnimation(1.0f, (float) scaleX,
                    1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(DEFAULT_DURATION);
            animationList.add(scaleAnimation);
        } else if (scaleX == offset_deg && scaleY != offset_deg) {
            Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f,
                    1.0f, (float) scaleY, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(DEFAULT_DURATION);
            animationList.add(scaleAnimation);
        } else if (perspective > 0 && rotateX != offset_deg) {
            animationList.add(createFlipAnimation(1, 0,
                    (float) rotateX, view, 0, perspective, 0, 0));
        } else if (perspective > 0 && rotateY != offset_deg) {
            animationList.add(createFlipAnimation(1, 0,
                    (float) rotateY, view, 1, perspective, 0, 0));
        } else if (skewX != offset_deg && skewY != offset_deg) {
            float centerX = view.getWidth() / 2.0f;
            float centerY = view.getHeight() / 2.0f;
            SkewAnimation skewAnimation = new SkewAnimation(centerX, centerY,
                    (float) skewX, (float) skewY);
            skewAnimation.setDuration(DEFAULT_DURATION);
            skewAnimation.setFillAfter(true);
            animationList.add(skewAnimation);
        } else if (skewX != offset_deg && skewY == offset_deg) {
            float centerX = view.getWidth() / 2.0f;
            float centerY = view.getHeight() / 2.0f;
            SkewAnimation skewAnimation = new SkewAnimation(centerX, centerY,
                    (float) skewX, 0.0f);
            skewAnimation.setDuration(DEFAULT_DURATION);
            skewAnimation.setFillAfter(true);
            animationList.add(skewAnimation);
        } else if (skewX == offset_deg && skewY != offset_deg) {
            float centerX = view.getWidth() / 2.0f;
            float centerY = view.getHeight() / 2.0f;
            SkewAnimation skewAnimation = new SkewAnimation(centerX, centerY,
                    0.0f, (float) skewY);
            skewAnimation.setDuration(DEFAULT_DURATION);
            skewAnimation.setFillAfter(true);
            animationList.add(skewAnimation);
        } else if (opacity >= 0 && duration >= 0) {
            AlphaAnimation anim = new AlphaAnimation(1.0f, (float) opacity);
            anim.setDuration((long) duration);
            anim.setFillAfter(true);
            animationList.add(anim);
        }
    }
}
