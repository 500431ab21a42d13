/*
 * Tests the TOML resource against a dynamic shop package. It covers loading tables, arrays of
 * tables and cross-document references into EMF objects, and recording problems for malformed
 * input while the rest still loads. It also covers writing objects as TOML text and converting XMI
 * to TOML that loads back equal. The package is built and registered globally when the class
 * loads, under the nsUri that each TOML text names. Problem checks run the lexer, tree parser and
 * table builder directly and collect messages from the whole node tree.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.dorvefen.etc.emf.toml.lex.TomlTokens;
import ru.dorvefen.etc.emf.toml.model.TomlTables;
import ru.dorvefen.etc.emf.toml.tree.TomlNode;
import ru.dorvefen.etc.emf.toml.tree.TomlProblem;
import ru.dorvefen.etc.emf.toml.tree.TomlTree;

final class TomlResourceTest {

	private static final EPackage shop = shopPackage();

	@TempDir
	Path dir;

	@Test
	void loadsTablesArraysOfTablesAndReferences() throws Exception {
		Resource resource = load("""
				nsUri = "http://test/shop"
				[[contents]]
				eClass = "Shop"
				name = "corner"
				best = ["other.toml#//@contents.0"]
				[contents.owner]
				eClass = "Person"
				name = "Ann"
				[[contents.items]]
				eClass = "Item"
				name = "pen"
				count = 3
				[[contents.items]]
				eClass = "Item"
				name = "ink"
				count = 0x1F
				""");
		// The [[contents]] table becomes the root, and eClass picks the class to create.
		// [contents.owner] fills the single owner, and each [[contents.items]] appends one item.
		EObject root = resource.getContents().getFirst();
		assertEquals("corner", get(root, "name"));
		assertEquals("Ann", get((EObject) get(root, "owner"), "name"));
		List<?> items = (List<?>) get(root, "items");
		assertEquals(List.of("pen", "ink"), items.stream().map(item -> get((EObject) item, "name")).toList());
		assertEquals(3, get((EObject) items.getFirst(), "count"));
		// 0x1F is hexadecimal, so the second count is 31.
		assertEquals(31, get((EObject) items.getLast(), "count"));
		// Read without resolving, so the non-containment best reference keeps its proxy, whose URI
		// is the text exactly as written in the file.
		EObject best = (EObject) ((List<?>) root.eGet(feature(root, "best"), false)).getFirst();
		assertTrue(best.eIsProxy());
		assertEquals("other.toml#//@contents.0", EcoreUtil.getURI(best).toString());
	}

	@Test
	void malformedInputRecordsProblemsAndLoadsTheRest() throws Exception {
		// A line starting with = is an unexpected token; a trailing newline or a blank line is not
		// a problem.
		assertTrue(problems("= 1").contains("Unexpected token"));
		assertEquals(List.of(), problems("k = 1\n"));
		assertEquals(List.of(), problems("k = 1\n\nj = 2"));
		// Redefining a table is reported even when another table comes between. It is also
		// reported for a subtable under an array-of-tables element.
		assertEquals(List.of("Table a is already defined"), problems("[a]\nx = 1\n[a]\ny = 2"));
		assertEquals(List.of("Table c.p is already defined"), problems("[[c]]\n[c.p]\nk = 1\n[c.p]\nk = 2"));
		assertEquals(List.of("Table a is already defined"), problems("[a]\nx = 1\n[b]\n[a]"));
		// A key already set to a value cannot be reopened later as a table or as an array of
		// tables.
		assertEquals(List.of("a.b is not a table"), problems("a = 1\n[a.b]"));
		assertEquals(List.of("a is not an array"), problems("a = 1\n[[a]]"));
		// Integers with a sign, with underscores, or with the octal 0o or binary 0b prefix parse
		// without problems.
		assertEquals(List.of(), problems("a = +1_000\nb = -7\nc = 0o17\nd = 0b101"));
		// The "= oops" line is recorded as a problem, while the keys around it and the following
		// owner table still load.
		Resource resource = load("""
				nsUri = "http://test/shop"
				[[contents]]
				eClass = "Shop"
				name = "corner"
				= oops
				[contents.owner]
				eClass = "Person"
				name = "Ann"
				""");
		EObject root = resource.getContents().getFirst();
		assertEquals("corner", get(root, "name"));
		assertEquals("Ann", get((EObject) get(root, "owner"), "name"));
	}

	@Test
	void savesObjectsAsToml() throws Exception {
		TomlResource resource = new TomlResource(URI.createFileURI(dir.resolve("s.toml").toString())) {
		};
		resource.getContents().add(sample());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		resource.save(out, Map.of());
		// The written text must itself parse without problems before its exact form is compared.
		assertEquals(List.of(), problems(out.toString(StandardCharsets.UTF_8)));
		// Attributes come before nested tables, in the order the features are declared, and codes
		// is written as an inline array.
		assertEquals("""
				nsUri = "http://test/shop"
				[[contents]]
				eClass = "Shop"
				name = "corner"
				codes = [7, -8]
				[contents.owner]
				eClass = "Person"
				name = "Ann"
				[[contents.items]]
				eClass = "Item"
				name = "pen"
				count = 3
				[[contents.items]]
				eClass = "Item"
				name = "ink"
				count = 3
				""", out.toString(StandardCharsets.UTF_8));
	}

	@Test
	void convertsXmiToTomlThatLoadsBackEqual() throws Exception {
		Resource xmi = new XMIResourceImpl(URI.createFileURI(dir.resolve("s.xmi").toString()));
		xmi.getContents().add(sample());
		URI toml = URI.createFileURI(dir.resolve("s.toml").toString());
		new ConvertToToml(toml).resource(xmi);
		Resource back = new TomlResource(toml) {
		};
		back.load(new HashMap<>());
		// Compares whole content lists, so every root object and everything it contains must
		// match.
		assertTrue(EcoreUtil.equals(xmi.getContents(), back.getContents()));
	}

	/**
	 * The URI gives the resource a location, while the content comes from the in-memory text.
	 */
	private Resource load(String text) throws Exception {
		Resource resource = new TomlResource(URI.createFileURI(dir.resolve("t.toml").toString())) {
		};
		resource.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), Map.of());
		return resource;
	}

	private List<String> problems(String text) throws Exception {
		TomlTokens tokens = new TomlTokens(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		TomlNode root = new TomlTree(tokens.lex()).parse();
		new TomlTables(tokens.contents()).parseRoot(root);
		List<String> found = new ArrayList<>();
		collect(root, found);
		return found;
	}

	/**
	 * Depth-first: a node's own problems come before those of its children.
	 */
	private void collect(TomlNode node, List<String> found) {
		node.problems().stream().map(TomlProblem::message).forEach(found::add);
		node.children().forEach(child -> collect(child, found));
	}

	@SuppressWarnings("unchecked")
	private EObject sample() {
		// Builds a Shop named corner with codes 7 and -8, owner Ann and two items.
		EObject root = EcoreUtil.create((EClass) shop.getEClassifier("Shop"));
		root.eSet(feature(root, "name"), "corner");
		// codes is an ELong list, hence the Long literals.
		root.eSet(feature(root, "codes"), List.of(7L, -8L));
		EObject owner = EcoreUtil.create((EClass) shop.getEClassifier("Person"));
		owner.eSet(feature(owner, "name"), "Ann");
		root.eSet(feature(root, "owner"), owner);
		for (String name : List.of("pen", "ink")) {
			EObject item = EcoreUtil.create((EClass) shop.getEClassifier("Item"));
			item.eSet(feature(item, "name"), name);
			// The count is the name's length: 3 for both pen and ink, which is why the expected
			// TOML shows count = 3 twice.
			item.eSet(feature(item, "count"), name.length());
			((List<Object>) root.eGet(feature(root, "items"))).add(item);
		}
		return root;
	}

	private static Object get(EObject object, String name) {
		return object.eGet(feature(object, name));
	}

	private static org.eclipse.emf.ecore.EStructuralFeature feature(EObject object, String name) {
		return object.eClass().getEStructuralFeature(name);
	}

	/**
	 * Shop has name, a many-valued long codes, a single containment owner, many-valued containment
	 * items and a many-valued non-containment best. Person has name, and Item has name and count.
	 */
	private static EPackage shopPackage() {
		EcoreFactory f = EcoreFactory.eINSTANCE;
		EPackage p = f.createEPackage();
		p.setName("shop");
		p.setNsURI("http://test/shop");
		EClass shop = f.createEClass();
		shop.setName("Shop");
		EClass person = f.createEClass();
		person.setName("Person");
		EClass item = f.createEClass();
		item.setName("Item");
		p.getEClassifiers().addAll(List.of(shop, person, item));
		attribute(shop, "name", EcorePackage.Literals.ESTRING);
		attribute(shop, "codes", EcorePackage.Literals.ELONG);
		// An upper bound of -1 makes codes many-valued, which the writer emits as an array.
		shop.getEStructuralFeature("codes").setUpperBound(-1);
		attribute(person, "name", EcorePackage.Literals.ESTRING);
		attribute(item, "name", EcorePackage.Literals.ESTRING);
		attribute(item, "count", EcorePackage.Literals.EINT);
		reference(shop, "owner", person, 1, true);
		reference(shop, "items", item, -1, true);
		reference(shop, "best", item, -1, false);
		EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
		return p;
	}

	private static void attribute(EClass owner, String name, org.eclipse.emf.ecore.EDataType type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
	}

	/**
	 * upper is -1 for a many-valued reference. With containment, targets are nested in the owner;
	 * without it they are plain references, such as best, that load as proxies.
	 */
	private static void reference(EClass owner, String name, EClass type, int upper, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(upper);
		reference.setContainment(containment);
		owner.getEStructuralFeatures().add(reference);
	}

}
