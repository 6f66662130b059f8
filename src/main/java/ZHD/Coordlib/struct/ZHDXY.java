/*
 * Holds eight private doubles with no accessors here; clone is its only behaviour.
 */
package ZHD.Coordlib.struct;

public final class ZHDXY implements java.io.Serializable
{
    private double x;
    private double y;
    private double x1;
    private double y1;
    private double x_;
    private double y_;
    private double x1_;
    private double y1_;
    /**
     * Copies all eight fields into a new instance.
     */
    @Override
    public ZHDXY clone()
    {
        ZHDXY p = new ZHDXY();
        p.x = x;
        p.y = y;
        p.x1 = x1;
        p.y1 = y1;
        p.x_ = x_;
        p.y_ = y_;
        p.x1_ = x1_;
        p.y1_ = y1_;
        return p;
    }
}
