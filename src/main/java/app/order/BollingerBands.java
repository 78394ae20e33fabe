/*
 * Computes 20-point bands from a price list. computeBands fills three parallel lists: upperBand
 * with the prices, middleBand with the 20-point mean and lowerBand with twice the sample standard
 * deviation, using NaN for the first 19 indexes. bandAt then turns one index into lower, middle
 * and upper values. The setters replace list contents with values the caller supplies.
 */
package app.order;

import java.util.ArrayList;

import app.util2.CommonUtils;

public final class BollingerBands {
    public ArrayList upperBand;
    public ArrayList middleBand;
    public ArrayList lowerBand;
	
	/**
	 * Every mode builds the same three empty lists.
	 */
	public BollingerBands(int mode) {
		switch (mode) {
			case 1:
				this.upperBand = new ArrayList();
				this.middleBand = new ArrayList();
				this.lowerBand = new ArrayList();
				return;
			default:
				this.upperBand = new ArrayList();
				this.middleBand = new ArrayList();
				this.lowerBand = new ArrayList();
				return;
		}
	}
	
	public void setDeviations(ArrayList lowerBand) {
		this.lowerBand.clear();
		if (lowerBand != null && lowerBand.size() > 0) {
			this.lowerBand.addAll(lowerBand);
		}
	}
	
	public void setPricesAndMiddles(ArrayList upperBand, ArrayList middleBand) {
		this.upperBand.clear();
		if (upperBand != null && upperBand.size() > 0) {
			this.upperBand.addAll(upperBand);
		}
		
		this.middleBand.clear();
		if (middleBand != null && middleBand.size() > 0) {
			this.middleBand.addAll(middleBand);
		}
	}
	
	public double[] bandAt(int index) {
		ArrayList lowerBand = this.lowerBand;
		ArrayList middleBand = this.middleBand;
		double[] values = new double[]{(double)0.0F, (double)0.0F, (double)0.0F};
		
		// Indexes below 19, or beyond either list, return all zeros; with mean 10.0 and stored
		// deviation 0.4 the result is {9.6, 10.0, 10.4}.
		if (index + 1 >= 20 && middleBand.size() > index && lowerBand.size() > index) {
			double middleValue = ((Double)middleBand.get(index)).doubleValue();
			double deviationValue = ((Double)lowerBand.get(index)).doubleValue();
			values[0] = middleValue - deviationValue;
			values[1] = middleValue;
			values[2] = middleValue + deviationValue;
		}
		
		return values;
	}
	
	public boolean computeBands(ArrayList values) {
		boolean computed = false;
		int totalPoints = values.size();
		// Fewer than 20 prices leaves the lists untouched and returns false.
		if (totalPoints >= 20) {
			this.upperBand.clear();
			this.middleBand.clear();
			this.lowerBand.clear();
			double sum = 0.0D;
			int seedEnd = 19;
			
			for (int index = 0; index < seedEnd; ++index) {
				Double price = (Double)values.get(index);
				double value = price.doubleValue();
				this.upperBand.add(price);
				this.middleBand.add(Double.NaN);
				this.lowerBand.add(Double.NaN);
				sum += value;
			}
			
			for (int index = 19; index < totalPoints; ++index) {
				Double price = (Double)values.get(index);
				double value = price.doubleValue();
				this.upperBand.add(price);
				sum += value;
				// At this point sum covers the 20 prices from index-19 to index.
				Double middle = CommonUtils.divideDecimal(sum, 20, 10);
				this.middleBand.add(middle);
				double middleValue = ((Double)this.middleBand.get(index)).doubleValue();
				int windowStart = index - 19;
				double varianceSum = 0.0D;

				for (int sampleIndex = windowStart; sampleIndex <= index; ++sampleIndex) {
					double samplePrice = ((Double)this.upperBand.get(sampleIndex)).doubleValue();
					double diff = samplePrice - middleValue;
					varianceSum += diff * diff;
				}

				// Dividing the squared differences by 19 gives the sample variance of 20 points,
				// and its root is doubled before storing.
				Double deviation = CommonUtils.multiplyDecimal(Math.sqrt(varianceSum / 19.0D), 2);
				this.lowerBand.add(deviation);
				// Dropping the oldest price leaves sum holding 19 prices, ready for the next step
				// to add one.
				Double removedPrice = (Double)values.get(windowStart);
				double baseValue = removedPrice.doubleValue();
				sum -= baseValue;
			}
			
			computed = true;
		}
		
		return computed;
	}
	
	/**
	 * Leaves all three lists null until they are assigned.
	 */
	public BollingerBands() {
	}
}
