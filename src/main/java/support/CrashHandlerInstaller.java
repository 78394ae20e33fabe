package support;

/** Marks the b_2 constructor that installs the crash handler for an application (kind 29). */
public final class CrashHandlerInstaller {
}
