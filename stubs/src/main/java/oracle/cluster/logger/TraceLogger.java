/* Replacement library class (stubs/): a logger of trace output that a host can be given. */
package oracle.cluster.logger;

/** A trace logger; the host only keeps the one it is given. */
public class TraceLogger
{
}
