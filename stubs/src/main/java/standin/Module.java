// Stand-in for the bending plug-in: what an add-on module of the old and the beta generation answers
// (each generation's AbilityModule and ComboAbilityModule extend it); the host creates it, calls
// onThisLoad(), and stop() when the server stops.
package standin;

public abstract class Module {
	private final String name;

	public Module(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public String getDescription() { return ""; }
	public String getAuthor() { return ""; }
	public String getVersion() { return ""; }
	public String getElement() { return ""; }
	public boolean isShiftAbility() { return false; }
	public boolean isHarmlessAbility() { return true; }

	public abstract void onThisLoad();

	public void stop() {
	}
}
