/*
 * Controller contract: prepare, start (optionally with a byte priority), stop, and getters for
 * priority, level, params and a task handle.
 */
package app;

public interface ServiceController
{

    public abstract void prepare();

    public abstract void start();

	public abstract void start(byte priority);

    public abstract void stop();

	public abstract byte getPriority();
	
	public abstract byte getLevel();

	public abstract ControllerParams getParams();

	public abstract TaskHandle createHandle();

}
