package logging;

/** Logger2's (tag, message) loggers under the name the chart task and keypad screen use. */
public class Logger extends Logger2 {
}
