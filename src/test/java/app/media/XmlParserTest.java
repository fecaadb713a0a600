package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XmlParserTest {

	@Test
	public void readsAPageWithItsBomAndSurroundingSpace() throws Exception {
		Document doc = XmlParser.parseXml("\uFEFF \n<imag mode=\"m\"><page style=\"color:red\">"
				+ "<title><center><label>首页</label></center></title>"
				+ "<contents><content current=\"true\"><button href=\"file://b.xml?a=1&amp;b=2\">Go</button></content></contents>"
				+ "</page><script>alert(1)</script></imag>\n");
		Element imag = (Element) doc.selectSingleNode("imag");
		assertEquals("m", imag.attributeValue("mode"));
		assertEquals("首页", doc.selectSingleNode("/imag/page/title/center/label").getText());
		Element button = (Element) imag.selectSingleNode("page/contents/content/button");
		assertEquals("Go", button.getText());
		assertEquals("file://b.xml?a=1&b=2", button.attributeValue("href"));
		assertEquals("alert(1)", ((Element) doc.selectNodes("//script").get(0)).getText());
	}

	@Test
	public void rejectsAPageThatIsNotWellFormed() throws Exception {
		try {
			XmlParser.parseXml("<imag><page><label>a&nbsp;b<br></label></page></imag>");
			fail();
		} catch (DocumentException | XmlPullParserException e) {
			// either is how the reader reports a page it cannot read
		}
	}
}
