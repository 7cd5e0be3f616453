package kd.imc.rim.common.license;

import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * Base of the form plug-ins behind the licence check: the form opens only when LicenseService
 * lets it.
 */
public class LicenseFormPlugin extends AbstractFormPlugin {

    @Override
    public void preOpenForm(PreOpenFormEventArgs e) {
        // The base comes first, then the licence check, which may stop the form through e.
        super.preOpenForm(e);
        LicenseService.preOpenForm(e);
    }
}
