package filenet.vw.base.exprcomp;

import java.util.Random;

/*
 * Class:		Distributions
 * 
 * Description:	Implements distributions functions
 * 				for generating random numbers from various distributions methods.
 * 				listed below are the most common probability distributions, selected functions, parameters, and returned types:
 * 
 * 				Random (Uniform)						random()							double
 * 				Seed								setSeed(long seed)					void
 * 				Bernoulli 							bernoulli(double probability)		int
 * 				Beta								beta								double
 * 				Binomial							binomial							int
 * 				Exponential							exponential							double
 * 				Gamma								gamma								double
 * 				Geometric	 						geometric(double probability)		int
 * 				Logarithmic Normal or Log Normal 	lognormal							double
 * 				Normal (Gaussian)					normal								double
 * 				Poisson								poisson(double mean)				int
 * 				Uniform								uniform								double
 * 				Weibull								weibull								double
 * 
 * 
 */
 public class Distributions implements IDistributions
{
	/**
	 * Uses a fixed seed, so the shared instance gives the same sequence on every run until setSeed
	 * is called.
	 */
	private Distributions( int nSeed )
	{
		m_random = new Random(nSeed);
	}
	
	/**
	 * A single instance is shared by all callers. The Random is not reseeded per call, so
	 * sequences interleave across users.
	 */
	private static IDistributions	s_this = new Distributions(1014);
	
	public static IDistributions getInstance()
	{
		return s_this;
	}
	
	/**
	 * These are the log bounds within which Math.exp neither underflows to zero nor overflows to
	 * infinity.
	 */
	private final static double MIN_E_EXP = Math.log(Double.MIN_VALUE);
	private final static double MAX_E_EXP = Math.log(Double.MAX_VALUE);
	private Random m_random;

    /**
     * Bernoulli distribution.
     * This is the Binomial distribution for one trial.
     * It returns one with probability "probability" and zero
     * otherwise.
     *
     * @param probability BERNOULLI distribution probability,
     *        a double strictly between 0 and 1.
     * @return the BERNOULLI distributed random number.
     * @exception IllegalArgumentException if the probability is <=0 or >=1
     */
    public int bernoulli(double probability)
        throws IllegalArgumentException
    {
        if ((probability <= 0.0) || (probability >= 1.0)) {
            throw new IllegalArgumentException
                ("binomial: probability must be between 0 and 1");
        }
        
        double U = random();
        // Using <= with U in [0,1) gives a probability of 1 equal to probability.
        return (U <= probability) ? 1 : 0;
    }

    /**
     * Beta distribution.
     * The algorithm used is based on the fact that if x1 and x2
     * are independent gamma distributed random variables with
     * order (shape) parameters a1 > 0 and a2 > 0 respectively,
     * then x = x1/(x1+x2) is beta distributed with parameters
     * a1 and a2.  Using the gamma distribution described in
     * this package yields the following algorithm.
     *
     * @param shape1 (alpha) BETA distribution shape parameter,
     *        a double greater than zero.
     * @param shape2 (beta) BETA distribution shape parameter,
     *        a double greater than zero.
     * @param lbound (beta) BETA distribution lower bound,
     *        a double.
     * @param ubound (beta) BETA distribution upper bound,
     *        a double greater than lbound.
     * @return the BETA distributed random number.
     * @exception IllegalArgumentException if shape1 or shape2 is
     *            <= 0, or if lbound >= ubound.
     */
    public double beta(double shape1, double shape2,
                       double lbound, double ubound)
        throws IllegalArgumentException
    {
        if (shape1 <= 0.0) {
            throw new IllegalArgumentException
                ("beta: shape1 must be greater than zero");
        } else if (shape2 <= 0.0) {
            throw new IllegalArgumentException
                ("beta: shape2 must be greater than zero");
        } else if (ubound <= lbound) {
            throw new IllegalArgumentException
                ("beta: upper bound must be greater than lower bound");
        }

        double Y1;
        double Y2;
        // Both gamma draws are repeated together until their sum is nonzero, which avoids dividing
        // 0 by 0.
        do {
            // (Y1+Y2) is zero if both Y1 and Y2 are zero
            Y1 = gamma(shape1, 1.0);
            Y2 = gamma(shape2, 1.0);
        } while (Y1 + Y2 == 0.0);

        double X = Y1 / (Y1 + Y2);
        return lbound + (ubound-lbound) * X;
    }

    /**
     * Binomial distribution.
     * This is the discrete distribution that gives the number of
     * 1's in N independent Bernoulli random variables with
     * parameter "probability".  This algorithm is simply the
     * multiple coin flip algorithm.
     *
     * @param trials BINOMIAL distribution parameter
     *        "number of Bernoulli random variables",
     *        a int greater than zero.
     * @param probability BINOMIAL distribution parameter
     *        "probability",
     *        a double strictly between 0 and 1.
     * @return the BINOMIAL distribution random number.
     * @exception IllegalArgumentException if trials is
     *            <= 0, or if probability is <=0 or >=1.
     */
    public int binomial(int trials, double probability)
        throws IllegalArgumentException
    {
        if (trials < 1) {
            throw new IllegalArgumentException
                ("binomial: trials must be greater than zero");
        } else if ((probability <= 0.0) || (probability >= 1.0)) {
            throw new IllegalArgumentException
                ("binomial: probability must be between 0 and 1");
        }

        int Y = 0;

        for(int i = 0; i < trials; ++i){
            Y += bernoulli(probability);
        }
        
        return Y;
    }

    /**
     * Exponential distribution.
     * This method creates an exponentially distributed random variable
     * with mean "mean" and standard deviation "mean".  It is based
     * on the Inverse Transform method.  The uniform deviate used
     * is never zero, thus log(U) is always defined.
     *
     * @param mean the mean of the desired exponential distribution,
     *        a double greater than zero.
     * @return the EXPONENTIAL distribution random number.
     * @exception IllegalArgumentException if mean is <= 0.
     */
    public double exponential(double mean)
        throws IllegalArgumentException
    {
        if (mean <= 0.0) {
            throw new IllegalArgumentException
                ("exponential: mean must be zero or greater");
        }

        double U = randomNon0();
        return -mean * Math.log(U);
    }

    /**
     * Gamma distribution.
     * Uses rejection sampling; a shape of exactly one reduces
     * to the exponential distribution.
     *
     * @param shape GAMMA distribution shape (order, alpha),
     *        a double greater than zero.
     * @param scale GAMMA distribution scale (beta),
     *        a double greater than zero.
     * @return the GAMMA distribution random number.
     * @exception IllegalArgumentException if shape or scale is <= 0.
     */
    public double gamma(double shape, double scale)
        throws IllegalArgumentException
    {
        if (shape <= 0.0) {
            throw new IllegalArgumentException
                ("gamma: shape must be greater than zero");
        } else if (scale <= 0.0){
            throw new IllegalArgumentException
                ("gamma: scale must be greater than zero");
        }

        // Shape below one, above one and exactly one each use a different sampler. Scale is
        // applied only to the final Y.
        if (shape < 1.0) {
            double b = (Math.E + shape) / Math.E;
            while (true) {
                double U1 = randomNon0();
                double U2 = randomNon0();
                double P = b * U1;
                if (P > 1.0) {
                    // When P > 1, b - P lies in (0, b - 1), so the log argument is positive.
                    double Y = -Math.log((b - P) / shape);
                    if (U2 <= Math.pow(Y, shape - 1.0)) {
                        return scale * Y;
                    }
                } else {
                    double Y = Math.pow(P, 1.0 / shape);
                    if (U2 <= Math.pow(Math.E, -Y)) {
                        return scale * Y;
                    }
                }
            }
        } else if (shape > 1.0){
            double a = 1.0 / Math.sqrt(2.0*shape - 1.0);
            double b = shape - Math.log(4.0);
            double q = shape + 1.0 / a;
            double theta = 4.5;
            double d = 1.0 + Math.log(theta);
            double Y;
            double Z;
            double W;
            do {
                // Step A
                double U1 = randomNon01();		// also used during Z calculation
                double U2 = randomNon0();
                // Step B
                double V = a * Math.log(U1 / (1.0 - U1));
                Y = shape * Math.pow(Math.E, V);
                Z = U1 * U1 * U2;
                W = b + q * V - Y;
                // Step C
                if (W + d - theta*Z >= 0.0) {
                    return scale * Y;
                }
                // Step D
            } while (!(W >= Math.log(Z)));

            return scale * Y;
        } else {
            return exponential(scale);
        }
    }

    /**
     * Geometric distribution.
     * This is the discrete distribution that gives the number of
     * failures before the first successful BERNOULLI.
     * It returns an integer (0 or greater) with probability
     * probability * (1-probability)^^(integer).
     *
     * @param probability GEOMETRIC distribution probability,
     *        a double strictly between 0 and 1.
     * @return the GEOMETRIC distributed random number.
     * @exception IllegalArgumentException if the probability is <=0 or >=1
     */
    public int geometric(double probability)
        throws IllegalArgumentException
    {
        if ((probability <= 0.0) || (probability >= 1.0)) {
            throw new IllegalArgumentException
                ("geometric: probability must be between 0 and 1");
        }
        
        double U = randomNon0();
        // U is never zero, so the log is finite. For example p=0.5 and U=0.3 give floor(1.737) =
        // 1.
        return (int)Math.floor(Math.log(U) / Math.log(1.0 - probability));
    }

    /**
     * Log-Normal distribution.
     *
     * @param mean mean of the underlying normal distribution
     * @param variance variance of the underlying normal distribution,
     *        a double greater than zero.
     * @return the Log-Normal distributed random number.
     * @exception IllegalArgumentException if the variance is <=0
     */
    public double lognormal(double mean, double variance)
        throws IllegalArgumentException
    {
        if (variance <= 0.0) {
            throw new IllegalArgumentException
                ("normal: variance must be greater than zero");
        }
        
        double Y;
        do {
            // Redraws until exp(Y) is finite and nonzero. The variance is passed to normal, which
            // scales the deviate by its square root.
            Y = normal(mean, variance);
        } while (Y < MIN_E_EXP || Y > MAX_E_EXP);

        return Math.exp(Y);
    }


    /**
     * Normal distribution.
     * Uses the polar method on a pair of uniform deviates
     * inside the unit circle.
     *
     * @param mean NORMAL distribution mean,
     *        a double.
     * @param variance NORMAL distribution variance,
     *        a double greater than zero.
     * @return the NORMAL distribution random number.
     * @exception IllegalArgumentException if variance is <= 0.
     */
    public double normal(double mean, double variance)
        throws IllegalArgumentException
    {
        if (variance <= 0.0) {
            throw new IllegalArgumentException
                ("normal: variance must be greater than zero");
        }

        double V1;
        double V2;
        double W;
        do {
            V1 = 2.0 * random() - 1.0;
            V2 = 2.0 * random() - 1.0;
            W = V1 * V1 + V2 * V2;
            // W is 0 iff both V1 and V2 are 0 (or less than delta)
        } while (W > 1.0 || W == 0.0);

        double Y = Math.sqrt(-2.0 * Math.log(W) / W);
        // Multiplies by the square root of variance, the standard deviation.
        return mean + Math.sqrt(variance) * V1 * Y;
    }

    /**
     * Poisson distribution.
     * This method multiplies uniform randoms together until
     * the product falls below exp(-mean); the number of
     * factors needed, less one, is the POISSON distributed
     * random number X.
     *
     * @param mean POISSON distribution mean (lambda)
     *        a double greater than zero.
     * @return the POISSON distribution random number.
     * @exception IllegalArgumentException if mean is <= 0.
     *            Also, if mean > log(Double.MAX_VALUE).
     */
    public int poisson(double mean)
        throws IllegalArgumentException
    {
        // The upper bound keeps exp(-mean) above zero. Large means loop on the order of mean times
        // per call.
        if ((mean <= 0.0) || (mean > MAX_E_EXP)) {
            throw new IllegalArgumentException
                ("poisson: mean must be between zero and log(Double.MAX_VALUE)");
        }

        double a = Math.exp(-mean);
        double b = 1.0;
        int X = 0;
        while (true) {
            b *= random();
            // For example mean=1 gives a of about 0.368, and the count of factors before the
            // product drops below a, minus one, is returned.
            if (b < a) {
                return X;
            }
            ++X;
        }
    }

    /**
     * Uniform distribution.
     * Scales a single uniform deviate onto the range [min, max).
     *
     * @param min UNIFORM distribution minimum,
     *        a double.
     * @param max UNIFORM distribution maximum,
     *        a double, not less than min.
     * @return the UNIFORM distribution random number.
     * @exception IllegalArgumentException if max is less than min.
     */
    public double uniform(double min, double max)
    		throws IllegalArgumentException
    {
        if(min > max){
            throw new IllegalArgumentException
                ("uniform: max must be grater than min");
        }

        double U = random();
        return min + U * (max - min);
    }

    /**
     * Weibull distribution.
     *
     * @param shape WEIBULL distribution shape,
     *        a double greater than zero.
     * @param scale WEIBULL distribution scale,
     *        a double greater than zero.
     * @return the WEIBULL distribution random number.
     * @exception IllegalArgumentException if shape or scale is <= 0.
     */
    public double weibull(double shape, double scale)
        throws IllegalArgumentException
    {
        if (shape <= 0.0) {
            throw new IllegalArgumentException
                ("weibull: shape must be greater than zero");
        } else if (scale <= 0.0){
            throw new IllegalArgumentException
                ("weibull: scale must be greater than zero");
        }
        
        double U = randomNon0();
        // U is nonzero, so -log(U) is finite and positive.
        return scale * Math.pow(-Math.log(U), 1.0 / shape);
    }

    /** 
     * Reset the random seed used in generating random numbers.
     * 
     * @param nSeed  New random seed
     */
    public void setSeed(long nSeed)
    { m_random.setSeed(nSeed); }

    /**
     * Uniform random number generator.
     * This uses the native Java utility Random class.  Sequential
     * calls to this function using the same Random instance,
     * "m_random", should generate independent uniformly distributed
     * values.
     *
     * @return a U[0,1) distributed random number.
     */
    public double random()
    { return m_random.nextDouble(); }

    /**
     * Uniform random number generator.
     * This method generates a random number that is never zero.
     *
     * @return a U(0,1) distributed random number.
     */
    private double randomNon0()
    {
        double x;
        do {
            x = random();
        } while (x == 0.0);
        return x;
    }

    /**
     * Uniform random number generator.
     * This method generates a random number strictly bounded by zero and
     * one. Using the random() return values of 0.0 and 1.0 in algorithms
     * is highly undesireable.
     *
     * @return a U(0,1) distributed random number.
     */
    private double randomNon01()
    {
        double x;
        do {
            x = random();
        } while (x == 0.0 || x == 1.0);
        return x;
    }
}
