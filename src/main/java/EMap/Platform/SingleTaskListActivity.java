/*
 * Applies the same parent-tracking scheme to a ListActivity: outgoing intents carry "parent" and
 * "isSingleMode", and a finish can move the task back or relaunch the parent. Unlike the plain
 * version, finishActivity here never relaunches the parent.
 */
package EMap.Platform;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppLog;

public class SingleTaskListActivity
  extends ListActivity
{
  public String parentClassName;
  /**
   * Receives the launcher's moveToBackOnFinish value, which is false unless a subclass sets it.
   */
  public boolean singleMode;
  public boolean moveToBackOnFinish = false;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Logs under the same tag as SingleTaskActivity, so entries from both classes share one tag.
    AppLog.debug("SingleTaskActivity", "OnCreate");
    
    this.parentClassName = getIntent().getStringExtra("parent");
    this.singleMode = getIntent().getBooleanExtra("isSingleMode", false);
    if ((this.moveToBackOnFinish) && (this.parentClassName == null)) {
      AppLog.warn("SingleTaskActivity", "Navigate to a SingleTaskActivity from  non-SingleTaskActivity!If it's not the root activity,may be a bug.");
    }
  }
  
  public void startActivity(Intent intent)
  {
    intent.putExtra("parent", getClass().getName());
    // Sends the launcher's moveToBackOnFinish, so a child's singleMode follows this flag.
    intent.putExtra("isSingleMode", this.moveToBackOnFinish);
    super.startActivity(intent);
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only delegates, so results reach subclasses unchanged.
    super.onActivityResult(requestCode, resultCode, data);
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
    // Uses the same branches as SingleTaskActivity with the test negated: finish and possibly
    // relaunch, else move the task back.
    if (!this.moveToBackOnFinish)
    {
      super.finishActivityFromChild(child, requestCode);
      if (this.singleMode)
      {
        Class parentClass = null;
        try
        {
          parentClass = Class.forName(this.parentClassName);
          // The relaunch passes through the overridden startActivity, so the new parent intent is
          // tagged with this class.
          startActivity(new Intent(this, parentClass));
        }
        catch (ClassNotFoundException e)
        {
          e.printStackTrace();
        }
      }
    }
    else
    {
      moveTaskToBack(true);
    }
  }
  
  public void finishActivity(int requestCode)
  {
    // Only finishes the activity started for requestCode; no parent relaunch follows here.
    if (this.moveToBackOnFinish) {
      moveTaskToBack(true);
    } else {
      super.finishActivity(requestCode);
    }
  }
  
  public void finish()
  {
    if (this.moveToBackOnFinish)
    {
      moveTaskToBack(true);
    }
    else
    {
      super.finish();
      // The parent is restarted after super.finish, so this activity is already finishing when the
      // new intent is sent.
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
