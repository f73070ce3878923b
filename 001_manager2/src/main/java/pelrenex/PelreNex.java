package pelrenex;

import java.io.Serializable;

/**
 * The agent's data model: one holder of each kind.
 */
public class PelreNex implements Serializable {
	public BatteryClass Battery = new BatteryClass();
	public ControlClass Control = new ControlClass();
	public CustomerClass Customer = new CustomerClass();
	public HistoryClass History = new HistoryClass();
	public IdentClass Ident = new IdentClass();
	public InputClass Input = new InputClass();
	public NetworkClass Network = new NetworkClass();
	public OutputClass Output = new OutputClass();
	public PreferenceClass Preference = new PreferenceClass();
	public SettingsClass Settings = new SettingsClass();
	public TestClass Test = new TestClass();
}
