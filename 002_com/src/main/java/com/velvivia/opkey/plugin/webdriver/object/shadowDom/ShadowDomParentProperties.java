/*
 * Turns an XML chain of shadow-host descriptions into elements found through nested shadow roots
 * in the browser, and returns the innermost shadow root. The XML-taking constructor unmarshals the
 * XML with JAXB into ParentProperty entries, builds a WebDriverObject for each entry and keeps a
 * separate one for the first entry as the root host. getFinalShadowRoot finds that root host in
 * the page through Finder and opens its shadow root with JavaScript. For each later entry it
 * searches inside the current root for the next host and opens that host's root in turn. Entries
 * must therefore run from the outermost host to the innermost.
 */
package com.velvivia.opkey.plugin.webdriver.object.shadowDom;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObjectProperty;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.RemoteWebElement;

@XmlRootElement(name = "ShadowDomParentProperties")
public class ShadowDomParentProperties {
	/**
	 * Passed to every OpkeyLogger.printLog call as the source class of the message.
	 */
	public static Class _class = ShadowDomParentProperties.class;
	/**
	 * Entries in XML document order; index 0 is the host found in the page, and each later index
	 * is searched inside the previous entry's shadow root.
	 */
	List<ParentProperty> parentProperties;
	/**
	 * One object per entry of parentProperties, in the same order, rebuilt by
	 * setWebDriverObjectAsList.
	 */
	List<WebDriverObject> webDriverObjects;
	/**
	 * Built from entry 0 only, and the only object handed to Finder; later entries are matched by
	 * their raw property values instead.
	 */
	WebDriverObject rootParentObject;

	/**
	 * JAXB calls this no-argument constructor when it creates the temporary instance during
	 * unmarshalling.
	 */
	ShadowDomParentProperties() {

	}

	/**
	 * The order of steps matters: setWebDriverObjectAsList and the root object both read
	 * parentProperties, so it must be parsed first.
	 */
	ShadowDomParentProperties(String xml) {
		parentProperties = getParentProperties(xml);
		setWebDriverObjectAsList();
		// Creates a fresh object for entry 0 instead of reusing element 0 of webDriverObjects.
		rootParentObject= createWebDriverObject(parentProperties.get(0));

	}

	/**
	 * JAXB fills this field through setParentProperty. It is separate from parentProperties and is
	 * only read off the temporary instance that getParentProperties unmarshals.
	 */
	List<ParentProperty> ParentProperty;

	/**
	 * Binds each <ParentProperty> child of the root element to one list element.
	 */
	@XmlElement(name = "ParentProperty")
	public List<ParentProperty> getParentProperty() {
		return ParentProperty;
	}

	public void setParentProperty(List<ParentProperty> parentProperty) {
		ParentProperty = parentProperty;
	}

	/**
	 * Creates a new JAXBContext and unmarshaller on every call and returns the list from a
	 * throwaway instance. On any exception it passes the exception to ExceptionManager and returns
	 * null.
	 */
	public List<ParentProperty> getParentProperties(String xml) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(ShadowDomParentProperties.class);
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			StringReader reader = new StringReader(xml);
			ShadowDomParentProperties shadowDomParentProperties = (ShadowDomParentProperties) unmarshaller
					.unmarshal(reader);
			OpkeyLogger.printLog(_class, "Parent Properties:");
			List<ParentProperty> list = shadowDomParentProperties.getParentProperty();
			return list;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			return null;
		}
	}

	/**
	 * Replaces the list on each call rather than appending to it, so calling it again does not
	 * duplicate objects.
	 */
	public void setWebDriverObjectAsList() {
		List<WebDriverObject> webDriverObjects = new ArrayList<WebDriverObject>();
		for (ParentProperty pp : parentProperties) {
			webDriverObjects.add(createWebDriverObject(pp));
		}
		this.webDriverObjects = webDriverObjects;
	}

	public List<WebDriverObject> getWebDriverObjectAsList() {

		return this.webDriverObjects;
	}

	/**
	 * Copies the tag, id, type, class, name and index of one entry into the object and marks each
	 * as used. It then appends the css value as one more CSS selector. For example, an entry with
	 * tag "shadow-output" and empty other fields yields a tag property of "shadow-output" and
	 * empty id, type, class and name values, all flagged as used.
	 */
	private WebDriverObject createWebDriverObject(ParentProperty parentProperty) {
		WebDriverObject object = new WebDriverObject(false, "EmbedTag", false);
		object.getTagName().setValue(parentProperty.getTag());
		object.getTagName().setIsUsed(true);

		object.getId().setValue(parentProperty.getId());
		object.getId().setIsUsed(true);

		object.getType().setValue(parentProperty.getType());
		object.getType().setIsUsed(true);

		object.getClassName().setValue(parentProperty.getClassname());
		object.getClassName().setIsUsed(true);

		object.getName().setValue(parentProperty.getName());
		object.getName().setIsUsed(true);

		object.getIndex().setValue(parentProperty.index);
		object.getIndex().setIsUsed(true);

		// Inserting at index size() puts the selector at the end of any selectors the object
		// already holds.
		object.getCssSelectors().add(object.getCssSelectors().size(),
				new WebDriverObjectProperty("css", parentProperty.getCss(), true, false));
		// Finder searches only for objects with known properties, as ObjectFormatter lists them.
		for (WebDriverObjectProperty property : new WebDriverObjectProperty[] { object.getTagName(), object.getId(),
				object.getType(), object.getClassName(), object.getName() }) {
			// Registers the five properties in the known-properties map under each property's own
			// name. Index and css are not added to this map.
			object.getKnownORProperty().put(property.getName(), property);
		}
		return object;
	}

	/**
	 * Rethrows anything that Finder or the JavaScript call throws. With a single entry the loop
	 * does not run, and the root of the page-level host is returned. With three entries it goes
	 * host0 in the page, then root0, then host1 inside root0, then root1, then host2 inside root1,
	 * and returns root2.
	 */
	public WebElement getFinalShadowRoot() throws Exception {
		OpkeyLogger.printLog(_class, "@getFinalShadowRoot  New Update");

		WebElement shadowRoot;
		OpkeyLogger.printLog(_class, "@getFinalShadowRoot 1");
		WebElement shadowParent = Finder.findWebElement(rootParentObject);
		OpkeyLogger.printLog(_class, "@getFinalShadowRoot 2");
		shadowRoot = expandRootElement(shadowParent);
		OpkeyLogger.printLog(_class, "@getFinalShadowRoot 3");
		OpkeyLogger.printLog(_class, "1st shadowParent: " + shadowParent.getAttribute("outerHTML"));
		OpkeyLogger.printLog(_class, "1st shadowRoot: " + shadowRoot);
		// The loop starts at 1 because entry 0 was already resolved against the page above.
		for (int i = 1; i < parentProperties.size(); i++) {
			// Uses the ParentProperty overload, which matches on the raw XML values rather than on
			// the WebDriverObject built for this entry.
			shadowParent = findElementInsideElement(shadowRoot, parentProperties.get(i));
			OpkeyLogger.printLog(_class,
					Integer.toString(i) + "th shadowParent: " + shadowParent.getAttribute("outerHTML"));
			shadowRoot = expandRootElement(shadowParent);
			OpkeyLogger.printLog(_class, Integer.toString(i) + "th shadowRoot: " + shadowRoot);
		}

		return shadowRoot;
	}

	/**
	 * In JavaScript, shadowRoot is null for an element without an open shadow root, so this can
	 * return null. W3C drivers answer with a shadow-root reference that Selenium 3 leaves as a map
	 * {shadow-6066-11e4-a52e-4f735466cecf: id}; it is wrapped so that findElement(s) searches the
	 * root (the driver takes the root's id where an element's goes).
	 */
	private WebElement expandRootElement(WebElement element) throws ToolNotSetException {
		// The result depends on the driver. It may come back as a WebElement or as a Map that
		// holds a shadow-root reference.
		Object root = KeywordContext.get().getJSExecutor().executeScript("return arguments[0].shadowRoot", element);
		if (root instanceof Map) {
			RemoteWebElement ref = new RemoteWebElement();
			// Attaches the wrapper to the current driver session, so findElement(s) calls made on
			// it are sent through that driver.
			ref.setParent((RemoteWebDriver) Finder.findWebDriver());
			ref.setId(String.valueOf(((Map<?, ?>) root).get("shadow-6066-11e4-a52e-4f735466cecf")));
			return ref;
		}
		// A null result stays null after the cast.
		return (WebElement) root;
	}

	private WebElement findElementInsideElement(WebElement root, WebDriverObject object) {
		OpkeyLogger.printLog(_class, "@Root: " + root);
		OpkeyLogger.printLog(_class, "@object: " + object);
		OpkeyLogger.printLog(_class, "@Object Data");
		OpkeyLogger.printLog(_class, "object.getTagName(): " + object.getTagName().getValue());
		OpkeyLogger.printLog(_class, "(object.getId().getValue(): " + object.getId().getValue());
		OpkeyLogger.printLog(_class, "object.getCssSelectors().size(): " + object.getCssSelectors().size());
		OpkeyLogger.printLog(_class,
				"object.getCssSelectors().get(0).getValue(): " + object.getCssSelectors().get(0).getValue());
		OpkeyLogger.printLog(_class, "object.getClassName().getValue(): " + object.getClassName().getValue());
		OpkeyLogger.printLog(_class, "object.getName().getValue(): " + object.getName().getValue());

		List<WebElement> elements = new ArrayList<WebElement>();
		if (!object.getTagName().getValue().trim().isEmpty()) {
			elements = root.findElements(By.tagName(object.getTagName().getValue()));
			if (elements.size() == 1) {
				return elements.get(0);
			}
		} else {
			if (!object.getId().getValue().trim().isEmpty()) {
				elements = root.findElements(By.id(object.getId().getValue()));
				if (elements.size() == 1) {
					return elements.get(0);
				}
			} else {
				if (object.getCssSelectors().size() > 0) {
					elements = root.findElements(By.cssSelector(object.getCssSelectors().get(0).getValue()));
					if (elements.size() == 1) {
						return elements.get(0);
					}
				} else {
					if (!object.getClassName().getValue().trim().isEmpty()) {
						elements = root.findElements(By.className(object.getClassName().getValue()));
						if (elements.size() == 1) {
							return elements.get(0);
						}
					} else {
						if (!object.getName().getValue().trim().isEmpty()) {
							elements = root.findElements(By.name(object.getName().getValue()));
							if (elements.size() == 1) {
								return elements.get(0);
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Tries tag, id, css, class name and name in that order, and uses each one only when its
	 * trimmed value is non-empty. It returns as soon as one strategy finds exactly one element.
	 * Zero or several matches fall through to the next strategy, and it returns null when none
	 * matches uniquely. For example, a tag matching 3 elements and an id matching 1 returns the
	 * element found by id.
	 */
	private WebElement findElementInsideElement(WebElement root, ParentProperty parentProperty) {
		OpkeyLogger.printLog(_class, "@Root: " + root);
		OpkeyLogger.printLog(_class, "@parentProperty: " + parentProperty);
		OpkeyLogger.printLog(_class, "@Object Data");
		OpkeyLogger.printLog(_class, "object.getTagName(): " + parentProperty.getTag());
		OpkeyLogger.printLog(_class, "(object.getId().getValue(): " + parentProperty.getId());
		OpkeyLogger.printLog(_class, "object.getCssSelectors().size(): " + parentProperty.getCss());
		OpkeyLogger.printLog(_class, "object.getClassName().getValue(): " + parentProperty.getClassname());
		OpkeyLogger.printLog(_class, "object.getName().getValue(): " + parentProperty.getName());

		List<WebElement> elements = new ArrayList<WebElement>();
		if (!parentProperty.getTag().trim().isEmpty()) {
			elements = root.findElements(By.tagName(parentProperty.getTag()));
			if (elements.size() == 1) {
				return elements.get(0);
			}
		}

		if (!parentProperty.getId().trim().isEmpty()) {
			elements = root.findElements(By.id(parentProperty.getId()));
			if (elements.size() == 1) {
				return elements.get(0);
			}
		}

		if (!parentProperty.getCss().trim().isEmpty()) {
			elements = root.findElements(By.cssSelector(parentProperty.getCss()));
			if (elements.size() == 1) {
				return elements.get(0);
			}
		}
		if (!parentProperty.getClassname().trim().isEmpty()) {
			elements = root.findElements(By.className(parentProperty.getClassname()));
			if (elements.size() == 1) {
				return elements.get(0);
			}
		}

		if (!parentProperty.getName().trim().isEmpty()) {
			elements = root.findElements(By.name(parentProperty.getName()));
			if (elements.size() == 1) {
				return elements.get(0);
			}
		}
		return null;
	}

	public static void main(String[] args) {

	}
}
