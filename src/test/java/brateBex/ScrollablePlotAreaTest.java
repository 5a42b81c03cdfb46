/*
 * Checks value semantics. ScrollablePlotArea copies its nullable settings on set and on get, and
 * ChartDrillToStatus boxes compare and clone by value.
 */
package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import system.Nullable_1;
import system.Type;

public class ScrollablePlotAreaTest
{
	@Test
	public void settingsAreCopiedInAndOut()
	{
		ScrollablePlotArea area = new ScrollablePlotArea();
		assertFalse(area.get_opacity().get_HasValue());
		Nullable_1 height = new Nullable_1((Type) null, 300);
		area.set_minHeight(height);
		// Changing either the Nullable_1 passed in or the one handed back must not reach the
		// stored 300.
		height.__Copy__(new Nullable_1((Type) null, 1));
		Nullable_1 got = area.get_minHeight();
		got.__Copy__(new Nullable_1((Type) null, 2));
		assertEquals(300, area.get_minHeight().get_Value());
	}

	@Test
	public void drillToStatusIsAValue()
	{
		ChartDrillToStatus status = ChartDrillToStatus.Box(ChartDrillToStatus.EnableDrillAction);
		assertTrue(status.__Equals__(new ChartDrillToStatus(2)));
		// Equality needs another ChartDrillToStatus; comparing with the raw value from GetValue
		// gives false.
		assertFalse(status.__Equals__(status.GetValue()));
		ChartDrillToStatus copy = (ChartDrillToStatus) status.__Clone__();
		copy.setValue(ChartDrillToStatus.DisableDrillAction);
		assertEquals(2, status.getValue());
	}
}
