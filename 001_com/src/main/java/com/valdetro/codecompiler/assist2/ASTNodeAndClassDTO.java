/*
 * Pairs an AST node and its type label with the ClassDTO resolved for it and a static-members-only
 * flag; toString joins node, type and class name with tabs.
 */
package com.valdetro.codecompiler.assist2;

import com.valdetro.codecompiler.dto.ClassDTO;

import org.eclipse.jdt.core.dom.ASTNode;

public class ASTNodeAndClassDTO {

	public ASTNode node;
	public String classType;
	public ClassDTO classDto;

	public ASTNodeAndClassDTO(ASTNode node, String classType) {
		super();
		this.node = node;
		this.classType = classType;
	}

	public Boolean showOnlyStaticMethodsAndFeilds = false;

	@Override
	public String toString() {
		return node + "\t\t\t\t\t" + classType + "\t\t\t"
				+ (this.classDto == null ? null : this.classDto.name);
	}

}
