package oracle.sysman.assistants.dbca.backend;

/** A split of an instance's memory, in bytes, as computed by MemoryCalculator. */
public class MemParams
{
  /** System global area (sga_target). */
  public long sga;
  /** Program global area (pga_aggregate_target). */
  public long pga;
}
