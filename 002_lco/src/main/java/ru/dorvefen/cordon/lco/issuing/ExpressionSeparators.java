/*
 * Separator characters shared by the feature expression parser and formatters.
 */
package ru.dorvefen.cordon.lco.issuing;

interface ExpressionSeparators {

	char EQUALS = '=';
	char COLON = ':';
	char VERSIONS_SEPARATOR = '|';
	char COMMA = ',';
	char SEMICOLON = ';';
	
}
