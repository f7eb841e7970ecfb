/*
 * Scores how well an exception can be handled as an expression of integer points joined by AND and
 * OR. AND multiplies, OR takes the maximum, and AND binds tighter. Points and operators sit on two
 * parallel stacks, which push fills and getPonts collapses to one value.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class Handleability implements Comparable<Handleability>
{
	private Stack<Integer> allPoints = new Stack<>();
	private Stack<Operator> allOperators = new Stack<>();

	public Handleability(int points)
	{
		allPoints.push(points);
	}

	public final Comparetor _or_ = new Comparetor(this, Operator.OR);
	public final Comparetor _and_ = new Comparetor(this, Operator.AND);

	/**
	 * Evaluates from the rightmost operator leftward and stores the result back as the only point,
	 * so later calls return the same value. Example: 2 OR 3 AND 4 gives ands 4·3 = 12, then 2, and
	 * max(12, 2) = 12.
	 */
	public int getPonts()
	{
		List<Integer> ands= new ArrayList<>();
		List<Integer> ors= new ArrayList<>();
		// ANDed points are multiplied together, ORed groups take the maximum
		while(allOperators.size()>0)
		{
			Operator op = allOperators.pop();
			Integer points = allPoints.pop();
			switch(op)
			{
				case AND :
					ands.add(points);
					break;
				case OR :
					ands.add(points);
					int i = crunchAnds(ands);
					ors.add(i);
					break;
				default:
					throw new Error("Unknown operator: " + op.toString());
			}
		}
		ands.add(allPoints.pop());
		int q = crunchAnds(ands);
		allPoints.add(q);

		if(allPoints.size()!=1)
			throw new Error("or-stack not single");
		
		Integer elm = allPoints.pop();
		ors.add(elm);
		
		int i = crunchOrs(ors);
		
		allPoints.add(i);
	    
		return i;
	}

	private Integer crunchAnds(List<Integer> ands)
	{
		int i = 1;
		for(int j: ands)
			i *= j;
		ands.clear();
		return i;
	}

	private Integer crunchOrs(List<Integer> ors)
	{
		int i = Integer.MIN_VALUE;
		for(int j: ors)
			i = Math.max(i, j);
		ors.clear();
		return i;
	}

	void push(Operator operator, int points)
	{
		allPoints.push(points);
		allOperators.push(operator);
	}

	@Override
	public int compareTo(Handleability o)
    {
	    return Integer.compare(this.getPonts(), o.getPonts());
    }
}
