// Stand-in for the embedded SDK's analytics settings record: the two limits of the event files
// (for_: the limit read by new_(), int_: the limit read by try_()).
package intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nnycymptnsvtnzf;

public class nciqzazturebazc_2 {

    public final int for_;
    public final int int_;

    public nciqzazturebazc_2(int for_, int int_) {
        this.for_ = for_;
        this.int_ = int_;
    }
}
