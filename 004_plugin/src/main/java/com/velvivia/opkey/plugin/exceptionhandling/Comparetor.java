/*
 * Links a Handleability to the operator it will apply, and hands both to the adjective object
 * built for a throwable or for its message.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

public class Comparetor 
{
	private Handleability  handleability;
	private Operator  operator;

	Comparetor(Handleability handleability, Operator operator){
		this.handleability = handleability;
		this.operator = operator;
	}

	public ThrowableAdjective throwable(Throwable e){
		return new ThrowableAdjective(e, handleability, operator);
	}
	public MessageAdjective messageOf(Throwable e){
		return new MessageAdjective(e, handleability, operator);
	}
}
