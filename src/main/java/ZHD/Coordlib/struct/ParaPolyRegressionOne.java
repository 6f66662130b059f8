/*
 * Holds four coefficients A00, A01, A10 and A11, all zero by default, and clone copies them into a
 * new, independent instance.
 */
package ZHD.Coordlib.struct;

public final class ParaPolyRegressionOne implements java.io.Serializable {
	public double            A00=0;
	public double            A01=0;
	public double            A10=0;
	public double            A11=0;
	public ParaPolyRegressionOne() {}

	public ParaPolyRegressionOne clone()
	{
		ParaPolyRegressionOne o=new ParaPolyRegressionOne();
		o.A00=this.A00;o.A01=this.A01;o.A10=this.A10;o.A11=this.A11;
		return o;
	}
}
