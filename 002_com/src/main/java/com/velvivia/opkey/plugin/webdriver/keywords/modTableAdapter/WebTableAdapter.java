/*
 * Reaches into one cell of an HTML table and finds elements inside it. Both public methods go
 * through cell, which checks the row and column and throws ArgumentDataInvalidException with the
 * real counts when either is out of range. An empty table rejects every row number.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.modTableAdapter;

import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ArgumentDataInvalidException;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Cell access on an HTML table. Rows and columns count from 1; the rows are the table's own
 * (in thead, tbody, tfoot or directly in the table, not those of nested tables) and the columns
 * are the td/th cells of a row.
 */
public class WebTableAdapter {

	private final WebElement table;

	public WebTableAdapter(WebElement table) {
		this.table = table;
	}

	/**
	 * Number of elements with the tag inside the cell ("*" counts every element).
	 */
	public int childItemCount(int rowId, int colId, String webelementTag) throws ArgumentDataInvalidException {
		// Uses the table given to the constructor. By.tagName matches descendants at any depth
		// within the cell.
		return cell(table, rowId, colId).findElements(By.tagName(webelementTag)).size();
	}

	/**
	 * The indx-th (from 0) element with the tag inside the cell.
	 */
	public WebElement childItem(WebElement table, int rowId, int colId, String webelementTag, int indx)
			throws ArgumentDataInvalidException {
		// Works on the table passed in, not on the one the adapter holds.
		List<WebElement> children = cell(table, rowId, colId).findElements(By.tagName(webelementTag));
		if (indx < 0 || indx >= children.size()) {
			throw new ArgumentDataInvalidException("Index <" + indx + "> is out of range: the cell holds "
					+ children.size() + " object(s) of type " + webelementTag);
		}
		return children.get(indx);
	}

	private static WebElement cell(WebElement table, int rowId, int colId) throws ArgumentDataInvalidException {
		// The ./ steps keep to the table's own rows. An XPath union comes back in document order,
		// so rows count in the order they appear in the page.
		List<WebElement> rows = table.findElements(By.xpath("./tr | ./thead/tr | ./tbody/tr | ./tfoot/tr"));
		if (rowId < 1 || rowId > rows.size()) {
			throw new ArgumentDataInvalidException("Row <" + rowId + "> is out of range: the table has " + rows.size() + " row(s)");
		}
		// rowId counts from 1, so row 3 is rows.get(2).
		List<WebElement> cells = rows.get(rowId - 1).findElements(By.xpath("./td | ./th"));
		if (colId < 1 || colId > cells.size()) {
			throw new ArgumentDataInvalidException("Column <" + colId + "> is out of range: row " + rowId + " has "
					+ cells.size() + " cell(s)");
		}
		return cells.get(colId - 1);
	}
}
