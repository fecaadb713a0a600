package cn.brinelin.msm.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.brinelin.msm.ui.util.NumberUtils;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void emptyAndBlankChecksAgreeAcrossTheirNames() {
		for (String s : new String[] { null, "", " \t", "a", " a " }) {
			assertEquals(!StringUtils.isEmpty(s), StringUtils.isNotEmpty(s));
			assertEquals(!StringUtils.isBlank(s), StringUtils.isNotBlank(s));
			assertEquals(StringUtils.isNotBlank(s), StringUtils.hasText(s));
		}
		assertFalse(StringUtils.isEmpty(" "));
		assertTrue(StringUtils.isBlank(" "));
	}

	@Test
	public void isNumericIsDigitsOnlyWhileIsNumberTakesDecimals() {
		assertTrue(StringUtils.isNumeric("120"));
		assertFalse(StringUtils.isNumeric(""));
		assertFalse(StringUtils.isNumeric(null));
		assertFalse(StringUtils.isNumeric("12.7"));
		assertFalse(StringUtils.isNumeric("-3"));
		assertTrue(NumberUtils.isNumber("12.7"));
		assertTrue(NumberUtils.isNumber("-3"));
		assertFalse(NumberUtils.isNumber("12a"));
		assertFalse(NumberUtils.isNumber(""));
	}

	@Test
	public void containsAnyFindsOneOfTheChars() {
		char[] unsafe = { '<', '>', '&' };
		assertTrue(StringUtils.containsAny("a & b", unsafe));
		assertFalse(StringUtils.containsAny("plain", unsafe));
		assertFalse(StringUtils.containsAny(null, unsafe));
	}
}
