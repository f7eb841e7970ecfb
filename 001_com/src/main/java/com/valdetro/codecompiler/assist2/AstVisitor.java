/*
 * Records nodes as a compilation unit accepts it. preVisit adds every node to allNodes in visiting
 * order, and the three visit methods also collect imports, method declarations and variable
 * fragments, returning true so children are still visited. After the walk, getNodeAtLocation
 * searches allNodes for a cursor, and the static helpers relate a node to its member chain through
 * getTarget and getName.
 */
package com.valdetro.codecompiler.assist2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.ChildListPropertyDescriptor;
import org.eclipse.jdt.core.dom.ChildPropertyDescriptor;
import org.eclipse.jdt.core.dom.FieldAccess;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.QualifiedName;
import org.eclipse.jdt.core.dom.StructuralPropertyDescriptor;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;

/**
 * Collects a parsed unit's imports, method declarations, variable declarations and all its nodes
 * (in source order), and walks member chains such as a.b().c for the completion code.
 */
public class AstVisitor extends ASTVisitor {
	public List<ImportDeclaration> imports = new ArrayList<>();
	public List<MethodDeclaration> methods = new ArrayList<>();
	public List<VariableDeclarationFragment> variableDeclarations = new ArrayList<>();
	/**
	 * Filled in pre-order, so a parent precedes its children and the last match of a scan is the
	 * deepest.
	 */
	private List<ASTNode> allNodes = new ArrayList<>();

	@Override
	public void preVisit(ASTNode node) {
		allNodes.add(node);
	}

	@Override
	public boolean visit(ImportDeclaration node) {
		imports.add(node);
		return true;
	}

	@Override
	public boolean visit(MethodDeclaration node) {
		methods.add(node);
		return true;
	}

	@Override
	public boolean visit(VariableDeclarationFragment node) {
		variableDeclarations.add(node);
		return true;
	}

	public List<ImportDeclaration> getImports() {
		return imports;
	}

	public List<ASTNode> getAllNodes() {
		return allNodes;
	}

	/** The innermost node holding both the character before the location and the location, e.g. "s.x()" for the location after "s.". */
	public ASTNode getNodeAtLocation(int location) {
		ASTNode found = null;
		for (ASTNode node : allNodes) {
			if (node.getStartPosition() < location && location <= node.getStartPosition() + node.getLength())
				found = node;
		}
		return found;
	}

	/**
	 * Returns the fully qualified class name, e.g. org.eclipse.jdt.core.dom.MethodInvocation.
	 */
	public static String getNodeType(ASTNode node) {
		return node.getClass().getName();
	}

	/**
	 * The nodes that lead to the given one in its member chain. For a chain (call, field access,
	 * qualified name): its target. For the name of a chain: the chain's target, then the name itself.
	 * For the target of a chain: none (it is reached through the chain's name).
	 */
	public static List<ASTNode> getPreviousNodes(ASTNode node) {
		// For "a.b().c", which is a FieldAccess: the name c gives [a.b(), c], the FieldAccess
		// gives [a.b()], and the target a.b() gives []. A null node gives [].
		List<ASTNode> list = new ArrayList<>();
		if (node == null)
			return list;
		ASTNode parent = node.getParent();
		// The target test comes first, so a node that is a chain's target returns empty before the
		// name test is tried.
		if (parent != null && node == getTarget(parent))
			return list;
		if (parent != null && node == getName(parent)) {
			if (getTarget(parent) != null)
				list.add(getTarget(parent));
			list.add(node);
		} else if (getTarget(node) != null) {
			list.add(getTarget(node));
		}
		return list;
	}

	/** The child nodes, in source order, without the arguments of calls. */
	public static List<ASTNode> getChildren(ASTNode node) {
		List<ASTNode> children = new ArrayList<>();
		for (Object o : node.structuralPropertiesForType()) {
			StructuralPropertyDescriptor property = (StructuralPropertyDescriptor) o;
			// Skips call and type arguments, so for "f(x).g()" the call's children are only f(x)
			// and g. Simple properties such as operators fall through both branches below and are
			// skipped as well.
			if (property.getId().equals("arguments") || property.getId().equals("typeArguments"))
				continue;
			if (property instanceof ChildPropertyDescriptor && node.getStructuralProperty(property) != null)
				children.add((ASTNode) node.getStructuralProperty(property));
			else if (property instanceof ChildListPropertyDescriptor)
				for (Object child : (List<?>) node.getStructuralProperty(property))
					children.add((ASTNode) child);
		}
		return children;
	}

	/**
	 * Returns the receiver of a call or field access, or the qualifier of a qualified name. A call
	 * without a receiver, such as "foo()", and every other node give null.
	 */
	private static ASTNode getTarget(ASTNode node) {
		if (node instanceof MethodInvocation)
			return ((MethodInvocation) node).getExpression();
		if (node instanceof FieldAccess)
			return ((FieldAccess) node).getExpression();
		if (node instanceof QualifiedName)
			return ((QualifiedName) node).getQualifier();
		return null;
	}

	/**
	 * Returns the member name of the same three chain kinds, or null for any other node.
	 */
	private static ASTNode getName(ASTNode node) {
		if (node instanceof MethodInvocation)
			return ((MethodInvocation) node).getName();
		if (node instanceof FieldAccess)
			return ((FieldAccess) node).getName();
		if (node instanceof QualifiedName)
			return ((QualifiedName) node).getName();
		return null;
	}
}
