package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharPositionMatcherTest {

	@Test
	public void acceptsOnlyWhenEveryPositionHoldsTheToken() {
		CharPositionMatcher matcher = new CharPositionMatcher('.', new int[] {3, 8});
		assertTrue(matcher.matches("230.0 50.0"));
		assertFalse(matcher.matches("2300 50.00"));
	}

	@Test
	public void shortOrNullStringIsAMismatch() {
		CharPositionMatcher matcher = new CharPositionMatcher('.', new int[] {3, 8});
		assertFalse(matcher.matches("230."));
		assertFalse(matcher.matches(null));
	}
}
