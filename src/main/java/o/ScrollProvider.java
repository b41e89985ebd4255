/*
 * Supplies a ProvidedService as an instance factory, with every path funnelled through dispatch,
 * which picks a handler from the sum of two selectors. get goes to resolveInstance, which calls
 * dispatch again to reach provideFromFields, while the static provide goes to provideChecked.
 * Along the way, the static counter and sequence are stepped in turn, each kept between 0 and 127
 * by % 128.
 */
package o;

public final class ScrollProvider implements InstanceFactory<ProvidedService> {
  private static int counter = 1;
  
  private static int sequence;
  
  private ServiceModule channelRef;
  
  private DependencySource<ServiceDependency> lambdaHolder;
  
  // The route below always evaluates to selectorA + selectorB.
  public static Object dispatch(Object[] args, int selectorA, int selectorB, int salt) {
    // The salt cancels out, so an identity hash or clock value passed as salt never changes the
    // chosen branch.
    int notA = ~selectorA;
    int notSalt = ~salt;
    int notAOrNotSalt = notA | notSalt;
    int notB = ~selectorB;
    int notSaltOrNotB = notSalt | notB;
    int route = selectorA * -183 + selectorB * -183 + (~(notAOrNotSalt | selectorB) | ~(notSaltOrNotB | selectorA)) * -184
        + (~notSaltOrNotB | (~(notA | notB) | ~notAOrNotSalt)) * 184 + (selectorA | selectorB) * 184;
    // Route 1 reads the instance fields, route 2 resolves the instance, and any other value, such
    // as 0 from provide, takes the checked path.
    return route != 1 ? route != 2 ? provideChecked(args) : resolveInstance(args) : provideFromFields(args);
  }
  
  private static Object resolveInstance(Object[] args) {
    Object[] forwarded = new Object[1];
    ScrollProvider provider = (ScrollProvider)args[0];
    forwarded[0] = provider;
    int zero = 2 % 2;
    int count = counter;
    // Works out to count + 3, e.g. a counter of 1 gives 4, which is stored in sequence.
    int next = (count & ~3 | ~count & 3) - ~((count & 3) << 1) - 1;
    sequence = next % 128;
    int parity = next % 2;
    // The selectors sum to 1, so this call routes to provideFromFields.
    ProvidedService service = (ProvidedService)dispatch(forwarded, -428647055, 428647056, System.identityHashCode(provider));
    System.identityHashCode(provider);
    System.identityHashCode(provider);
    return service;
  }
  
  private static Object provideFromFields(Object[] args) {
    ScrollProvider provider = (ScrollProvider)args[0];
    int zero = 2 % 2;
    ServiceModule channelRef = provider.channelRef;
    DependencySource<ServiceDependency> lambdaHolder = provider.lambdaHolder;
    throw new NullPointerException();
  }
  
  private static Object provideChecked(Object[] args) {
    Object[] forwarded = new Object[4];
    ServiceModule module = (ServiceModule)args[0];
    forwarded[0] = module;
    forwarded[1] = (ServiceDependency)args[1];
    forwarded[2] = (ServiceOptions)args[2];
    forwarded[3] = (MobileKeyNotifier)args[3];
    int zero = 2 % 2;
    int seq = sequence;
    // Works out to seq + 13, e.g. a sequence of 4 gives a counter of 17 and parity 1.
    int step = (seq ^ 0xe) + ((seq & 0xe) << 1) - 1;
    counter = step % 128;
    int parity = step % 2;
    checked: {
      ProvidedService service;
      if (parity == 0) {
        service = (ProvidedService)ServiceModule.dispatch(forwarded, -1161149453, 1161149455, System.identityHashCode(module));
        int trap = 69 / 0;
        if (service == null) {
          break checked;
        }
      } else {
        // ServiceModule.dispatch receives the same four arguments, with selectors that sum to 2.
        service = (ProvidedService)ServiceModule.dispatch(forwarded, -1161149453, 1161149455, System.identityHashCode(module));
        if (service == null) {
          break checked;
        }
      } 
      int count = counter;
      // Works out to count + 19.
      int next = (count & 0x14) + (count | 0x14) - 1;
      sequence = next % 128;
      if (next % 2 != 0) {
        throw null;
      }
      int both = count & 0x47;
      int shifted = (count ^ 0x47 | both) << 1;
      int negated = -((count | 0x47) & ~both);
      // The sum works out to count + 71 (0x47): shifted is twice count|0x47, negated is
      // -(count^0x47), and the xor-plus-shifted-and form adds the two.
      int sum = (shifted ^ negated) + ((negated & shifted) << 1);
      int seqNext = sum % 128;
      sequence = seqNext;
      int sumParity = sum % 2;
      ProvidedService result = (ProvidedService)service;
      // Works out to seqNext + 123 before % 128.
      int last = (seqNext & 0x7b) + (seqNext | 0x7b);
      counter = last % 128;
      int lastParity = last % 2;
      return service;
    }
    // A null service from the module ends here with this message instead of being returned.
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final Object get() {
    Object result;
    // The selectors sum to 2, so this call routes to resolveInstance.
    Object returned = result = dispatch(new Object[] { this }, 1024023031, -1024023029, System.identityHashCode(this));
    Object copy = (Object)result;
    return returned;
  }
  
  private ProvidedService provideInstance() {
    return (ProvidedService)dispatch(new Object[] { this }, -428647055, 428647056, System.identityHashCode(this));
  }
  
  public static ProvidedService provide(ServiceModule module, ServiceDependency dependency, ServiceOptions options, MobileKeyNotifier notifier) {
    // The selectors sum to 0, so provideChecked runs whatever the clock-based salt is.
    return (ProvidedService)dispatch(new Object[] { module, dependency, options, notifier }, 306737433, -306737433, (int)System.currentTimeMillis());
  }
}
