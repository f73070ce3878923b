package manager2;

/**
 * The chart card's surface: DemoSurface draws the diagram of the selected device.
 */
public class BezierAnim extends DemoSurface
{
}
