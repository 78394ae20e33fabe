// Stand-in for the sessions SDK's settings handed to a session initiator.
package v3;

public class t_2 {
}
