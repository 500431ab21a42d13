/*
 * An expression made up of assessment tokens, which getTokens() lists.
 */
package ru.dorvefen.cordon.ltk.lic.api.inspection;

import java.util.List;

public interface AuthExpression {

	List<? extends AssessmentToken> getTokens();

}
