package measurement;

/** A measurement component's link to the runtime (an app.push.AppRuntime) that it belongs to. */
public class ServiceLink {
    public Object runtime;
}
