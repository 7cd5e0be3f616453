// Stand-in for the host platform (kd.bos): a step wizard; the current step shows in the view log.
package kd.bos.form.container;

import java.util.Map;

import kd.bos.standin.ViewLog;

public class Wizard extends Container {

    public void setWizardCurrentStep(Map<String, Object> currentStep) {
        log("wizard step", ViewLog.text(currentStep));
    }
}
