package app.factory;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.dom4j.DocumentFactory;
import org.junit.Test;

public class LazyInstanceTest {

    @Test
    public void createsTheNamedClassAndKeepsTheLastOneOnFailure() {
        LazyInstance source = new LazyInstance();
        source.setClassName("org.dom4j.DocumentFactory");
        assertTrue(source.getInstance() instanceof DocumentFactory);
        source.setClassName("java.util.ArrayList");
        assertTrue(source.getInstance() instanceof ArrayList);
        source.setClassName("no.such.Type");
        assertTrue(source.getInstance() instanceof ArrayList);
    }
}
