package filenet.vw.base.exprcomp;

/*
 * Interface:		IDistributions
 * 
 * Description:	Defines interface for distributions.
 *
 * 					The most common probability distribution are listed below:
 * 
 * 					Random (Uniform)						random()							double
 * 					Seed									setSeed(long seed)					void
 * 					Bernoulli 								bernoulli(double probability)		int
 * 					Beta									beta								double
 * 					Binomial								binomial							int
 * 					Exponential								exponential							double
 * 					Gamma									gamma								double
 * 					Geometric	 							geometric(double probability)		int
 * 					Logarithmic Normal or Log Normal 		lognormal							double
 * 					Normal (Gaussian)						normal								double
 * 					Poisson									poisson(double mean)				int
 * 					Uniform									uniform								double
 * 					Weibull									weibull								double
 
 */

public interface IDistributions
{
    /**
     * Each method throws IllegalArgumentException for parameters outside its documented range.
     * random returns values in [0,1).
     */
    public int bernoulli(double probability) throws IllegalArgumentException;
    public double beta(double shape1, double shape2,
                       double lbound, double ubound) throws IllegalArgumentException;
    public int binomial(int trials, double probability) throws IllegalArgumentException;
    public double exponential(double mean) throws IllegalArgumentException;
    public double gamma(double shape, double scale) throws IllegalArgumentException;
    public int geometric(double probability) throws IllegalArgumentException;
    public double lognormal(double mean, double variance) throws IllegalArgumentException;
    public double normal(double mean, double variance) throws IllegalArgumentException;
    public int poisson(double mean) throws IllegalArgumentException;
    public double uniform(double min, double max) throws IllegalArgumentException;
    public double weibull(double shape, double scale) throws IllegalArgumentException;
	public void setSeed(long nSeed);
	public double random();
}
