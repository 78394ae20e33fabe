package app.base;

public abstract class BaseActivity2 extends BaseActivity {
}
