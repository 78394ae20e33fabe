package app.push;

/** The settings that ContextProvider hands out. */
public class Settings {
}
