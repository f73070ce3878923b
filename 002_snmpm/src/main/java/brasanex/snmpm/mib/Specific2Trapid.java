package brasanex.snmpm.mib;

/**
 * Relation of specific to trapid
 */
public interface Specific2Trapid {
   /**
    * Maps a vendor specific trap number to a trap id; null means the specific is not mapped.
    */
   public Integer getTrapid(Integer specific);
   
}
