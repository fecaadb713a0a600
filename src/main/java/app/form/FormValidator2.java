/*
 * Runs a configurable chain of checks on one input string and reports the first failure to the
 * user as a Toast. Each setter switches on one rule and may replace its error message; validate
 * then runs the enabled rules in a fixed order: presence, format, email, match, the four
 * element-built validators, then acceptance. The first failing check ends the run with false.
 * Default messages and every Toast use the Context passed to the constructor, so that constructor
 * should be the one used before validate or setAcceptanceError.
 */
package app.form;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.brinelin.msm.ui.FormField;
import cn.brinelin.wanhuzhsh.a00000100.R;

import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class FormValidator2 {
	
	/**
	 * Used for every Toast and for loading default messages; only the Context constructor sets it.
	 */
	private Context context;
	
	
	/**
	 * Each rule has an enabled flag that only its setter turns on, and validate skips rules whose
	 * flag is off.
	 */
	private boolean presenceEnabled;
	private String  presenceError;
	
	private boolean formatEnabled;
	private String  formatPattern;
	private String  formatError;
	
	private boolean emailEnabled;
	private String  emailError;
	
	private boolean matchEnabled;
	private String  matchError;
	/**
	 * The field whose current value checkMatch compares against; when it is null the match rule
	 * passes.
	 */
	private FormField targetWidget;
	
	private boolean validatorAEnabled;
	private NumericValidator validatorA;
	
	private boolean validatorBEnabled;
	private LengthValidator validatorB;
	
	private boolean validatorCEnabled;
	private InclusionValidator validatorC;
	
	private boolean validatorDEnabled;
	private ExclusionValidator validatorD;
	
	private boolean acceptanceEnabled;
	private String  acceptanceError;
	
	/**
	 * checkPresence treats this exact text as a missing value, the same as empty input.
	 */
	private String  uploadPlaceholder = "上传附件...";
	
	/**
	 * Each of the four validator setters builds its validator from a dom4j element and enables it;
	 * calling one again replaces the earlier validator.
	 */
	public void setValidatorD(Element dElem) {
		this.validatorDEnabled = true;
		this.validatorD = new ExclusionValidator(dElem);
	}

	public void setValidatorA(Element dElem) {
		this.validatorAEnabled = true;
		this.validatorA = new NumericValidator(dElem);
		
	}
	
	public void setValidatorB(Element dElem) {
		this.validatorBEnabled = true;
		this.validatorB = new LengthValidator(dElem);
	}

	public void setValidatorC(Element dElem) {
		this.validatorCEnabled = true;
		this.validatorC = new InclusionValidator(dElem);
		
	}
	
	/**
	 * A blank message falls back to the def_acceptance_error resource, which is read through the
	 * context.
	 */
	public void setAcceptanceError(String acceptanceError) {
		this.acceptanceEnabled = true;
		
		if (StringUtils.isBlank(acceptanceError)) {
			this.acceptanceError = this.context.getResources().getString(R.string.def_acceptance_error);
		}
		else {
			this.acceptanceError = acceptanceError;
		}
	}
	
	public void setFormatRule(String formatPattern, String error) {
		this.formatEnabled = true;
		
		// An empty pattern keeps the earlier one; with no pattern at all, checkFormat lets every
		// input through.
		if (StringUtils.isNotEmpty(formatPattern)) {
			this.formatPattern  = formatPattern;
		}
		
		// A blank message keeps the current one, which is the resource default when the Context
		// constructor was used.
		if (StringUtils.isNotBlank(error)) {
			this.formatError = error;
		}
	}

	public void setPresenceError(String presenceError) {
		this.presenceEnabled = true;
		
		if (StringUtils.isNotBlank(presenceError)) {
			this.presenceError = presenceError;
		}
	}
	
	public void setEmailError(String emailError) {
		this.emailEnabled = true;
		
		if (StringUtils.isNotBlank(emailError)) {
			this.emailError = emailError;
		}
	}
	
	public void setMatchTarget(String excludeError, FormField target) {
		this.matchEnabled = true;
		
		if (StringUtils.isNotBlank(excludeError)) {
			this.matchError = excludeError;
		}
		
		this.targetWidget = target;
	}

	/**
	 * Leaves context and every default message unset.
	 */
	public FormValidator2() {
		
	}
	
	public FormValidator2(Context context) {
		this.context = context;
		this.presenceError = context.getResources().getString(R.string.def_presence_error);
		this.formatError = context.getResources().getString(R.string.def_format_error);
		this.emailError = context.getResources().getString(R.string.def_email_error);
		this.matchError = context.getResources().getString(R.string.def_match_error);
	}
	
	private boolean checkEmail(String input) {
		boolean     success = true;
		String      v_regex = "^(\\w+((-\\w+)|(\\.\\w+))*)\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+"
				+ "((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";

		// Empty input passes here, because requiring a value is checkPresence's job.
		if (StringUtils.isNotEmpty(input)) {

			Pattern v_pattern   = Pattern.compile(v_regex, 32);
			Matcher v_matcher   = v_pattern.matcher(input);

			if (!v_matcher.matches()) {
				Toast.makeText(context, this.emailError, Toast.LENGTH_SHORT).show();
				success = false;
			}
		}

		return success;
	}

	private boolean checkMatch(String input) {
		boolean success = true;
		
		if (this.targetWidget != null) {
			// When the target yields no pair, the comparison is skipped and the check passes.
			NameValuePair pair = this.targetWidget.toNameValuePair();
			if (pair != null) {
				String value = pair.getValue();
				// Both empty passes. A non-empty input must equal the target value exactly, case
				// included. If only the target has a value, the last branch compares it with the
				// empty input and fails, e.g. input "" against "abc".
				if (StringUtils.isEmpty(input) && StringUtils.isEmpty(value)) {
					// both empty: nothing to compare
				}
				else if (StringUtils.isNotEmpty(input)) {
					success = input.equals(value);
				}
				else if (StringUtils.isNotEmpty(value)) {
					success = value.equals(input);
				}
				
				if (!success) {
					Toast.makeText(context, this.matchError, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		return success;
	}
	
	private boolean checkValidatorA(String input) {
		boolean success = true;
		
		// Delegates to the validator with the context; a validator that was never set passes.
		if (this.validatorA != null) {
			success = this.validatorA.validate(this.context, input);
		}
		
		return success;
	}
	
	private boolean checkValidatorB(String input) {
		boolean success = true;
		
		if (this.validatorB != null) {
			success = this.validatorB.validate(this.context, input);
		}
		
		return success;
	}
	
	private boolean checkValidatorC(String input) {
		boolean success = true;
		
		if (this.validatorC != null) {
			success = this.validatorC.validate(this.context, input);
		}
		
		return success;
	}
	
	private boolean checkValidatorD(String input) {
		boolean success = true;
		
		if (this.validatorD != null) {
			success = this.validatorD.validate(this.context, input);
		}
		
		return success;
	}
	
	private boolean checkAcceptance(String input) {
		boolean success = true;
		
		// Only the exact string "false" fails; null, empty and "true" all pass.
		if ("false".equals(input)) {
			success = false;
			Toast.makeText(context, this.acceptanceError, Toast.LENGTH_SHORT).show();
		}
		
		return success;
	}
	
	private boolean checkPresence(String input) {
		boolean ok = StringUtils.isNotEmpty(input);
		
		// The placeholder test runs first, so the placeholder fails even though it is non-empty;
		// both failures show the presence message.
		if (this.uploadPlaceholder.equals(input)) {
			ok = false;
			Toast.makeText(context, this.presenceError, Toast.LENGTH_SHORT).show();
		}
		else if (!ok) {
			Toast.makeText(context, this.presenceError, Toast.LENGTH_SHORT).show();
		}
		
		return ok;
	}

    private boolean checkFormat(String input) {
		boolean     success = true;
		String      v_regex = null;
		String		reg = this.formatPattern;
	
		// Empty input passes before any pattern is compiled.
		if(!StringUtils.isNotEmpty(input)) {    // empty
			return true;
	    }
	    
		if(StringUtils.isNotEmpty(reg)) {
		    // The pattern is compiled with DOTALL on every call; a pattern that fails to compile
		    // throws, the warning is logged and success stays true, so the input passes.
		    try {
                v_regex = reg;
                Pattern v_pattern = Pattern.compile( v_regex, 32);
                Matcher v_matcher = v_pattern.matcher( input );

                if (v_matcher.matches())
                {

                }
                else
                {
    				Toast.makeText(context, formatError, Toast.LENGTH_SHORT).show();
                	success = false;
                }
            }
		    catch( Exception e )
            {
                Log.w( "Input", "Regex is not correct!" );
            }
		}
		
	    return success;
    }
    
    /**
	 * @param input
	 *            input value
	 *            
	 * @return true if success
	 */
	public boolean validate(String input) {
		
		// The first failing check returns at once, so at most one Toast appears per call. When
		// presence is off, empty input passes format and email because both skip it.
		if (this.presenceEnabled) {
			if (!this.checkPresence(input)) {
				return false;
			}
		}
		if (this.formatEnabled) {
			if (!this.checkFormat(input)) {
				return false;
			}
		}
		if (this.emailEnabled) {
			if (!this.checkEmail(input)) {
				return false;
			}
		}
		if (this.matchEnabled) {
			if (!this.checkMatch(input)) {
				return false;
			}
		}
		if (this.validatorAEnabled) {
			if (!this.checkValidatorA(input)) {
				return false;
			}
		}
		if (this.validatorBEnabled) {
			if (!this.checkValidatorB(input)) {
				return false;
			}
		}
		if (this.validatorCEnabled) {
			if (!this.checkValidatorC(input)) {
				return false;
			}
		}
		if (this.validatorDEnabled) {
			if (!this.checkValidatorD(input)) {
				return false;
			}
		}
		if (this.acceptanceEnabled) {
			if (!this.checkAcceptance(input)) {
				return false;
			}
		}
		
		return true;
	}
}
