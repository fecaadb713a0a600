package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StringCodecTest {

    @Test
    public void decodesUtf8AndNamedCharsets() throws Exception {
        assertEquals("正在下载", StringCodec.decode("正在下载".getBytes(StandardCharsets.UTF_8)));
        assertEquals("附件", StringCodec.decodeWithCharset("附件".getBytes("GBK"), "GBK"));
        assertNull(StringCodec.decode(null));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownCharsetIsUnchecked() {
        StringCodec.decodeWithCharset(new byte[] { 65 }, "no-such-charset");
    }
}
