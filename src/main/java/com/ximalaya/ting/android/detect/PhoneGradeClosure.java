/*
 * Runs PhoneGrade.computeGrade on AsyncTask's background thread, then stores the result into the
 * grade field on the main thread in onPostExecute.
 */
package com.ximalaya.ting.android.detect;

import android.os.AsyncTask;

class PhoneGradeClosure extends AsyncTask {
    PhoneGrade phoneGrade;

    PhoneGradeClosure(PhoneGrade phoneGrade) {
        this.phoneGrade = phoneGrade;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return computeGrade((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        storeGrade((Integer) result);
    }

    protected Integer computeGrade(Void[] voids) {
        return phoneGrade.computeGrade();
    }

    protected void storeGrade(Integer grade) {
        // Unboxes the Integer into PhoneGrade's volatile int field.
        phoneGrade.grade = grade;
    }
}
