package config;

/** The shared configuration that app.push.ContextProvider hands out. */
public class Config {
}
