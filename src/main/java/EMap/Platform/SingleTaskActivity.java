/*
 * Provides an Activity base that tags every outgoing intent with the launching class name under
 * "parent" and a flag under "isSingleMode", and reads both back in onCreate. Each finish variant
 * checks moveToBackOnFinish first: if it is set, the whole task is sent to the back. Otherwise the
 * activity finishes and, in single mode, relaunches its parent by class name.
 */
package EMap.Platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppLog;

public class SingleTaskActivity
  extends Activity
{
  public String parentClassName;
  /**
   * Set from the launcher's moveToBackOnFinish through the isSingleMode extra, not from the
   * launcher's own singleMode.
   */
  public boolean singleMode;
  /**
   * Must be set before onCreate for its warning check to see it.
   */
  public boolean moveToBackOnFinish = false;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    AppLog.debug("SingleTaskActivity", "OnCreate");
    
    // Null when the launching activity did not add the extra, for example a plain Activity.
    this.parentClassName = getIntent().getStringExtra("parent");
    this.singleMode = getIntent().getBooleanExtra("isSingleMode", false);
    if ((this.moveToBackOnFinish) && (this.parentClassName == null)) {
      AppLog.warn("SingleTaskActivity", "Navigate to a SingleTaskActivity from  non-SingleTaskActivity!If it's not the root activity,may be a bug.");
    }
  }
  
  public void startActivity(Intent intent)
  {
    intent.putExtra("parent", getClass().getName());
    // The child's singleMode therefore mirrors this activity's moveToBackOnFinish; with the
    // default false, children never relaunch their parent.
    intent.putExtra("isSingleMode", this.moveToBackOnFinish);
    super.startActivity(intent);
  }
  
  public void startActivityFromChild(Activity child, Intent intent, int requestCode)
  {
    intent.putExtra("parent", getClass().getName());
    intent.putExtra("isSingleMode", this.moveToBackOnFinish);
    super.startActivityFromChild(child, intent, requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    intent.putExtra("parent", getClass().getName());
    intent.putExtra("isSingleMode", this.moveToBackOnFinish);
    super.startActivityForResult(intent, requestCode);
  }
  
  public void finishActivityFromChild(Activity child, int requestCode)
  {
    if (this.moveToBackOnFinish)
    {
      moveTaskToBack(true);
    }
    else
    {
      super.finishActivityFromChild(child, requestCode);
      // When this activity was not started in single mode, no parent is restarted.
      if (!this.singleMode) {
        return;
      }
      
      Class parentClass = null;
      try
      {
        // The parent is relaunched through this class's own startActivity, so the parent's new
        // intent names this class as its parent.
        parentClass = Class.forName(this.parentClassName);
        startActivity(new Intent(this, parentClass));
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void finishActivity(int requestCode)
  {
    if (this.moveToBackOnFinish)
    {
      moveTaskToBack(true);
    }
    else
    {
      super.finishActivity(requestCode);
      if (!this.singleMode) {
        return;
      }
      
      Class parentClass = null;
      try
      {
        parentClass = Class.forName(this.parentClassName);
        startActivity(new Intent(this, parentClass));
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void finish()
  {
    // Overriding finish means a back press or any internal finish call also takes this path.
    if (this.moveToBackOnFinish)
    {
      moveTaskToBack(true);
    }
    else
    {
      super.finish();
      if (this.singleMode)
      {
        Class parentClass = null;
        try
        {
          parentClass = Class.forName(this.parentClassName);
          startActivity(new Intent(this, parentClass));
        }
        catch (ClassNotFoundException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
