/*
 * Loads a page from an XML file and runs it. The file is parsed, a script scope is set up for the
 * page, helper objects are registered, the page body is built into widgets, and then the text of
 * every script element is evaluated. The body is built before scripts run, so scripts run against
 * widgets that already exist. Each step's duration is logged. If parsing fails, the error is
 * reported and none of the later steps run.
 */
package app.ui.widget;

import android.util.Log;

import org.mozilla.javascript.ScriptableObject;
import app.media.ErrorReporter;
import app.media.ViewHelper;
import app.media.XmlParser;
import org.dom4j.Document;
import org.dom4j.Element;

import cn.brinelin.msm.javascript.JsHttp;
import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.javascript.JsPhone;
import cn.brinelin.msm.javascript.JsService;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class PageLoader {
    /**
     * Initialises the standard script objects with the page as scope, exposes the listed global
     * functions from JsPage, and puts the page itself into the scope as $imag.
     */
    private ScriptableObject createGlobalObject(PageController page) {
        ScriptableObject global = page.getHost().initStandardObjects(page, false);
        global.defineFunctionProperties(new String[]{"$", "$C", "alert", "confirm", "hint", "exit", "quit", "log"},
                JsPage.class, 2);
        global.put("$imag", global, page);
        return global;
    }

    /**
     * Registers the http, phone and service objects with the page under their script names.
     */
    private void registerObjects(ScriptableObject global, PageController page) {
        ViewHelper.createAndRegister(page, JsHttp.class, "Http", "$http");
        ViewHelper.createAndRegister(page, JsPhone.class, "Phone", "$phone");
        ViewHelper.createAndRegister(page, JsService.class, "Service", "$service");
    }

    private void parsePageBody(PageController page, Document xml) {
        new PageParser().parsePage(page, xml);
    }

    private void parseScripts(PageController page, Document xml) {
        for (Element scriptElement : (List<Element>) xml.selectNodes("//script")) {
            String code = scriptElement.getText();
            try {
                page.getHost().evaluateString(page, code, "script", 1, null);
            } catch (Exception e) {
                ErrorReporter.report(page, e);
            }
        }
    }

    public void loadPage(PageController page, String path) {
        long t1 = System.currentTimeMillis();
        Document xml = null;
        try {
            xml = XmlParser.parseXml(path);
        } catch (Exception e) {
            ErrorReporter.report(page, e, path);
        }
        // xml stays null when parsing throws; the page is then left with no scope, body or
        // scripts.
        if (xml != null) {
            long stepStart = System.currentTimeMillis();
            ScriptableObject global = createGlobalObject(page);
            Log.i("createGlobalObject", "time:"+(System.currentTimeMillis()-stepStart));
            stepStart = System.currentTimeMillis();
            registerObjects(global, page);
            Log.i("registerObjects", "time:"+(System.currentTimeMillis()-stepStart));
            stepStart = System.currentTimeMillis();
            parsePageBody(page, xml);
            Log.i("parsePageBody", "time:"+(System.currentTimeMillis()-stepStart));
            stepStart = System.currentTimeMillis();
            parseScripts(page, xml);
            Log.i("parseScript", "time:"+(System.currentTimeMillis()-stepStart));
            Log.i("parse", "time:" + (System.currentTimeMillis() - t1));
        }
    }
}
